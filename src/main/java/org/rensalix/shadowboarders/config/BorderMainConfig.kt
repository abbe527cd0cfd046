/*
 * Loads chat message templates from config/shadowboarders/config.json, writing a default file on
 * first run, and fills placeholders into them on request. Until load runs, or when reading or
 * parsing fails, messages keeps the built-in defaults.
 */
package org.rensalix.shadowboarders.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File

object BorderMainConfig {

    /**
     * Turning off HTML escaping keeps characters such as '&' in the colour codes readable in the
     * written file instead of as unicode escapes.
     */
    private val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create()

    private val file = File("config/shadowboarders/config.json")
    /**
     * load replaces the whole object; getMessage reads from it.
     */
    var messages: BorderMainMessages = BorderMainMessages()

    fun load() {
        if (!file.exists()) {
            file.parentFile.mkdirs()
            // Writing the defaults gives users a file listing every message to edit.
            save(BorderMainConfigWrapper()) // Create default file
        }

        try {
            val json = file.readText()
            val wrapped = gson.fromJson(json, BorderMainConfigWrapper::class.java)
            this.messages = wrapped.messages
        } catch (e: Exception) {
            println("[ShadowBoarders] Failed to load config.json, using defaults: ${e.message}")
        }
    }

    private fun save(wrapper: BorderMainConfigWrapper) {
        val json = gson.toJson(wrapper)
        file.writeText(json)
    }

    fun getMessage(key: String, vararg placeholders: Pair<String, String>): String {
        // An unknown key returns a warning text with the key instead of throwing.
        val rawMessage = when (key) {
            "borderSetCenter" -> messages.borderSetCenter
            "borderSetCord" -> messages.borderSetCord
            "borderSetSize" -> messages.borderSetSize
            "borderSetWarningTime" -> messages.borderSetWarningTime
            "borderSetDamageAmount" -> messages.borderSetDamageAmount
            "borderSetDamageBuffer" -> messages.borderSetDamageBuffer
            "noPermission" -> messages.noPermission
            "borderSetWarningBlocks" -> messages.borderSetWarningBlocks
            "borderInfo" -> messages.borderInfo
            else -> "⚠ Unknown message: $key"
        }

        var message = rawMessage

        // Each pair replaces every %name% in order, so ("size" to "500") turns "&6%size%" into
        // "&6500".
        for ((placeholder, value) in placeholders) {
            message = message.replace("%$placeholder%", value)
        }

        return message
    }
}
