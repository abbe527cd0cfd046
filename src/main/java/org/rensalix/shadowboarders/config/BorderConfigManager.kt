/*
 * Saves a map of border data keyed by string as pretty-printed JSON in
 * config/shadowboarders/borders.json and reads it back; with no file present, loading gives an
 * empty map.
 */
package org.rensalix.shadowboarders.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import org.rensalix.shadowboarders.data.WorldBorderData

object BorderConfigManager {

    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private val file = File("config/shadowboarders/borders.json")

    fun saveConfig(borders: Map<String, WorldBorderData>) {
        // Creates the missing directories first, because writeText cannot create parent folders on
        // a first save.
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        val json = gson.toJson(borders)
        file.writeText(json)
    }

    fun loadConfig(): Map<String, WorldBorderData> {
        if (!file.exists()) return emptyMap()
        // The anonymous TypeToken subclass keeps the full generic map type, so Gson builds
        // WorldBorderData values instead of generic maps.
        val type = object : TypeToken<Map<String, WorldBorderData>>() {}.type
        return gson.fromJson(file.readText(), type)
    }
}
