package org.rensalix.shadowboarders.utils

import net.minecraft.class_2561

object CustomColorParser {
    /** A colour (0-9, a-f) or format (k-o, r) code after '&', in either case. */
    private val code = Regex("&([0-9a-fk-or])", RegexOption.IGNORE_CASE)

    /**
     * Turns the config's '&' codes into the game's '§' formatting; a '&' before anything else stays
     * as typed.
     */
    fun processAllFormats(text: String): class_2561 =
        class_2561.method_43470(text.replace(code) { "§" + it.groupValues[1].lowercase() })
}
