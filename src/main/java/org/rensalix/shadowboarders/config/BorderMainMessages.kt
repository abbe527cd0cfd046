/*
 * Default message templates, each using '&' colour codes and %name% placeholders that
 * BorderMainConfig.getMessage fills. Gson writes these fields as the messages object in
 * config.json, so field names are the keys users edit.
 */
package org.rensalix.shadowboarders.config

data class BorderMainMessages(
    val borderSetSize: String = "&a✅ Border size set to &6%size%",
    val borderSetCord: String = "&a✅ Border center set to &6(%x%, %z%)",
    val borderSetCenter: String = "&a✅ Border center manually set to &6(%x%, %z%)",
    val borderInfo: String = "&e🌍 Border Info: &6Center = (%x%, %z%) &7| &6Size = %size%",
    val noPermission: String = "&c⛔ You don't have permission to do that!",
    val borderSetDamageAmount: String = "&a✅ Damage per block set to &e%value%",
    val borderSetDamageBuffer: String = "&a✅ Damage buffer set to &e%value%",
    val borderSetWarningBlocks: String = "&a✅ Warning blocks set to &e%value%",
    val borderSetWarningTime: String = "&a✅ Warning time set to &e%value%"
)
