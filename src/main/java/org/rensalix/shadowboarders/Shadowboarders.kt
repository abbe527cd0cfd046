package org.rensalix.shadowboarders

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import org.rensalix.shadowboarders.commands.BorderCommands
import org.rensalix.shadowboarders.config.BorderMainConfig
import org.rensalix.shadowboarders.data.WorldBorderManager

/**
 * Borders are loaded and applied only on SERVER_STARTED, since the per-world replace, apply and
 * send steps need the server's worlds to exist.
 */
class Shadowboarders : ModInitializer {
    /** Mod entry point */
    override fun onInitialize() {
        // Load config & register commands immediately
        BorderMainConfig.load()
        // Only subscribes a callback; the tree is added later, when the dispatcher is built.
        BorderCommands.register()

        // Once the server has started...
        ServerLifecycleEvents.SERVER_STARTED.register { server ->
            // 1) Load our borders
            WorldBorderManager.loadBorders()

            // 2) For each world: overwrite vanilla, apply our border
            server.method_3738().forEach { world ->
                // overwrite vanilla border so it won't show
                WorldBorderManager.replaceWorldBorder(world)

                // now apply our stored border as the sole truth
                WorldBorderManager.applyBorder(world)

                // and send it to any players already in this world
                world.method_18456().forEach { player ->
                    WorldBorderManager.sendBorderToPlayer(player)
                }
            }
        }
    }
}
