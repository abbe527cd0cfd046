/*
 * Keeps per-world border settings in a map keyed by each world's id string, loaded and saved
 * through BorderConfigManager. setBorder stores new settings, copies them onto the world's live
 * border, saves the map and sends a border packet to the world's players. The remaining helpers
 * treat the stored settings as a square spanning center ± size/2 on X and Z.
 */
package org.rensalix.shadowboarders.data

import kotlin.math.min
import net.minecraft.class_1297
import net.minecraft.class_2338
import net.minecraft.class_2784
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_5889
import org.rensalix.shadowboarders.config.BorderConfigManager
import org.rensalix.shadowboarders.mixins.WorldBorderAccessor

object WorldBorderManager {
    /**
     * getBorder hands out the stored instance itself, so changing its var fields changes the map,
     * but nothing is applied or saved until setBorder or saveBorders runs.
     */
    private val borders = mutableMapOf<String, WorldBorderData>()

    fun loadBorders() {
        // Loaded entries replace existing ones with the same id; ids missing from the config keep
        // their current entries.
        borders.putAll(BorderConfigManager.loadConfig())
    }

    fun saveBorders() {
        BorderConfigManager.saveConfig(borders)
    }

    fun getBorder(world: class_3218): WorldBorderData {
        val id = world.method_27983().method_29177().toString()
        // The first query for an unknown world stores a default centered at 0,0 with size
        // 60,000,000, which a later save writes out.
        return borders.getOrPut(id) { WorldBorderData(0.0, 0.0, 60_000_000.0) }
    }

    fun setBorder(world: class_3218, data: WorldBorderData) {
        borders[world.method_27983().method_29177().toString()] = data
        // The map is updated before sending because sendBorderToPlayer reads the settings back
        // through getBorder.
        applyBorder(world, data)
        saveBorders()

        for (player in world.method_18456()) {
            // Only players whose method_51469 returns this same world get the packet.
            if (player.method_51469() == world) {
                sendBorderToPlayer(player)
            }
        }
    }
    fun applyBorder(world: class_3218) = applyBorder(world, getBorder(world))

    fun applyBorder(world: class_3218, data: WorldBorderData) {
        val border = world.method_8621()
        border.method_11978(data.centerX, data.centerZ)
        border.method_11969(data.size)
        border.method_11955(data.damageAmount)
        border.method_11981(data.damageBuffer)
        border.method_11967(data.warningBlocks)
        border.method_11975(data.warningTime)
    }

    fun sendBorderToPlayer(player: class_3222) {
        val world = player.method_51469()
        // This may create and store a default entry if the player's world has none yet.
        val data = getBorder(world)

        // Create a dummy border for the player based on stored data
        val tempBorder = class_2784()
        tempBorder.method_11978(data.centerX, data.centerZ)
        tempBorder.method_11969(data.size)
        tempBorder.method_11955(data.damageAmount)
        tempBorder.method_11981(data.damageBuffer)
        tempBorder.method_11967(data.warningBlocks)
        tempBorder.method_11975(data.warningTime)

        // Send packet to player so client sees it visually
        player.field_13987.method_14364(class_5889(tempBorder))
    }

    fun getBorderForEntity(entity: class_1297): class_2784? {
        val world = entity.method_37908()
        return if (world is class_3218) {
            world.method_8621()
        } else null
    }

    /**
     * Clamps X and Z one block inside the square and keeps Y; e.g. center 0, size 10 gives bounds
     * -5..5, so x=12 becomes 4. toInt truncates toward zero, and when size is under 2 the maxOf
     * wins, giving minX+1.
     */
    fun getModifiedSpawnPos(border: WorldBorderData, original: class_2338): class_2338 {
        val halfSize = border.size / 2.0
        val minX = (border.centerX - halfSize).toInt()
        val maxX = (border.centerX + halfSize).toInt()
        val minZ = (border.centerZ - halfSize).toInt()
        val maxZ = (border.centerZ + halfSize).toInt()

        val clampedX = maxOf(minX + 1, minOf(maxX - 1, original.method_10263()))
        val clampedZ = maxOf(minZ + 1, minOf(maxZ - 1, original.method_10260()))
        return class_2338(clampedX, original.method_10264(), clampedZ)
    }

    /**
     * The `as` cast throws if the world does not implement WorldBorderAccessor, and the new border
     * carries none of the stored settings until applyBorder copies them.
     */
    fun replaceWorldBorder(world: class_3218) {
        val custom = class_2784()
        // Replace world border with custom one in memory
        (world as WorldBorderAccessor).setWorldBorder(custom)
    }

    fun isInsideCustomBorder(world: class_3218, pos: class_2338): Boolean {
        val data = getBorder(world)
        val half = data.size / 2.0
        val minX = data.centerX - half
        val maxX = data.centerX + half
        val minZ = data.centerZ - half
        val maxZ = data.centerZ + half

        // Both edges count as inside: with center 0 and size 10, x=5 passes and x=6 fails.
        return pos.method_10263().toDouble() in minX..maxX && pos.method_10260().toDouble() in minZ..maxZ
    }
    fun getDistanceInsideCustomBorder(world: class_3218, pos: class_2338): Double {
        val data = getBorder(world)
        val half = data.size / 2.0
        val minX = data.centerX - half
        val maxX = data.centerX + half
        val minZ = data.centerZ - half
        val maxZ = data.centerZ + half

        // The result is the distance to the nearest edge and goes negative outside; center 0, size
        // 10, x=3, z=-4 gives dx=2, dz=1, so 1.
        val dx = min(pos.method_10263() - minX, maxX - pos.method_10263())
        val dz = min(pos.method_10260() - minZ, maxZ - pos.method_10260())
        return min(dx, dz)
    }

}
