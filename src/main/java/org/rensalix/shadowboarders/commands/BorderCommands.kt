/*
 * Builds the "sbw" command tree for Brigadier through Fabric's command registration callback, with
 * one subcommand to read the current world's border, one for each border field it changes, and one
 * to reload. Every subcommand has a requires check that asks the shared PermissionsSystem for a
 * named node plus a number. Each setter reads the typed argument and fetches the border record for
 * the calling player's world. It changes one field, writes the record back with setBorder, then
 * replies with a config message passed through CustomColorParser. Reload reads the config and
 * stored borders again, then pushes them to every world and every player in it.
 */
package org.rensalix.shadowboarders.commands

import com.mojang.brigadier.arguments.DoubleArgumentType
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2170
import org.rensalix.shadowboarders.config.BorderMainConfig
import org.rensalix.shadowboarders.data.WorldBorderManager
import org.rensalix.shadowboarders.utils.CustomColorParser
import org.rensalix.shadowboarders.utils.PermissionsSystem

/**
 * A singleton, so register() can be called directly and every subcommand shares the one perms
 * instance.
 */
object BorderCommands {
    /**
     * Shared by every requires check; reload passes 4 as the trailing number, while every other
     * subcommand passes 2.
     */
    private val perms = PermissionsSystem()

    /**
     * Only adds a listener; the tree is built each time the event fires and hands over a
     * dispatcher.
     */
    fun register() {
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("sbw")

                    // SET (size)
                    .then(class_2170.method_9247("set")
                        .requires { perms.hasPermission(it, "shadowboarder.set", 2) }
                        .then(class_2170.method_9244("size", DoubleArgumentType.doubleArg(1.0))
                            .executes { ctx ->
                                val player = ctx.source.method_9207()
                                // doubleArg(1.0) makes brigadier reject a size below one block,
                                // as the game's own border does.
                                val size   = DoubleArgumentType.getDouble(ctx, "size")
                                // Only the size field changes; center, damage and warning values
                                // reach setBorder just as getBorder returned them.
                                val world  = player.method_51469()
                                val data   = WorldBorderManager.getBorder(world)
                                data.size  = size
                                // Writing back through the manager is the step that stores the
                                // change; a later getBorder for this world sees the new size.
                                WorldBorderManager.setBorder(world, data)

                                // Double.toString formats the placeholder, so a size of 250 is
                                // shown as "250.0".
                                val msg = BorderMainConfig.getMessage("borderSetSize", "size" to size.toString())
                                // The reply text is built inside a lambda, so the colour codes are
                                // only processed when that lambda is called.
                                ctx.source.method_9226({
                                    CustomColorParser.processAllFormats(msg)
                                }, false)
                                // Returning 1 is the Brigadier result count that marks the command
                                // as run.
                                1
                            }
                        )
                    )

                    // CENTER
                    .then(class_2170.method_9247("center")
                        .requires { perms.hasPermission(it, "shadowboarder.center", 2) }
                        .then(class_2170.method_9244("x", DoubleArgumentType.doubleArg())
                            .then(class_2170.method_9244("z", DoubleArgumentType.doubleArg())
                                .executes { ctx ->
                                    val player = ctx.source.method_9207()
                                    // Plain doubleArg() has no bounds, so a negative or fractional
                                    // center such as -100.5, 30 is accepted.
                                    val x      = DoubleArgumentType.getDouble(ctx, "x")
                                    val z      = DoubleArgumentType.getDouble(ctx, "z")
                                    val world  = player.method_51469()
                                    val data   = WorldBorderManager.getBorder(world)
                                    data.centerX = x
                                    data.centerZ = z
                                    WorldBorderManager.setBorder(world, data)

                                    // Also fills "size" from the record, so the reply shows the
                                    // unchanged size next to the new center.
                                    val msg = BorderMainConfig.getMessage(
                                        "borderSetCord",
                                        "x" to x.toString(), "z" to z.toString(), "size" to data.size.toString()
                                    )
                                    ctx.source.method_9226({
                                        CustomColorParser.processAllFormats(msg)
                                    }, false)
                                    1
                                }
                            )
                        )
                    )

                    // GET
                    .then(class_2170.method_9247("get")
                        .requires { perms.hasPermission(it, "shadowboarder.get", 2) }
                        .executes { ctx ->
                            val player    = ctx.source.method_9207()
                            // Read-only branch that fetches the record and sends no update, so
                            // nothing is written.
                            val serverWorld = player.method_51469()
                            val data      = WorldBorderManager.getBorder(serverWorld)
                            val msg = BorderMainConfig.getMessage(
                                "borderInfo",
                                "x" to data.centerX.toString(),
                                "z" to data.centerZ.toString(),
                                "size" to data.size.toString()
                            )
                            ctx.source.method_9226({
                                CustomColorParser.processAllFormats(msg)
                            }, false)
                            1
                        }
                    )

                    // RELOAD
                    .then(class_2170.method_9247("reload")
                        .requires { perms.hasPermission(it, "shadowboarder.reload", 4) }
                        .executes { ctx ->
                            // 1) Reload config & borders
                            BorderMainConfig.load()
                            // Borders load after the config, so this step runs once the new config
                            // has been read.
                            WorldBorderManager.loadBorders()

                            // 2) Reapply to all dimensions & players
                            ctx.source.method_9211().method_3738().forEach { world ->
                                WorldBorderManager.applyBorder(world)
                                // Players get the border of the world they are in, so someone in
                                // another dimension gets that dimension's values.
                                world.method_18456().forEach { WorldBorderManager.sendBorderToPlayer(it) }
                            }

                            ctx.source.method_9226({
                                // This text is fixed here rather than fetched through getMessage,
                                // so editing the config does not change it; "&a" goes to the
                                // colour parser like the other replies.
                                CustomColorParser.processAllFormats("&a\u2705 Reloaded & borders resynced!")
                            }, false)
                            1
                        }
                    )

                    // DAMAGE AMOUNT
                    .then(class_2170.method_9247("setDamageAmount")
                        .requires { perms.hasPermission(it, "shadowboarder.set.damage", 2) }
                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0))
                            .executes { ctx ->
                                val player = ctx.source.method_9207()
                                // doubleArg(0.0) makes Brigadier accept zero and reject negatives
                                // before this runs.
                                val value  = DoubleArgumentType.getDouble(ctx, "value")
                                val world  = player.method_51469()
                                val data   = WorldBorderManager.getBorder(world)
                                // Same read-change-write pattern as the size setter, touching only
                                // damageAmount.
                                data.damageAmount = value
                                WorldBorderManager.setBorder(world, data)

                                val msg = BorderMainConfig.getMessage("borderSetDamageAmount", "value" to value.toString())
                                ctx.source.method_9226({ CustomColorParser.processAllFormats(msg) }, false)
                                1
                            }
                        )
                    )

                    // DAMAGE BUFFER
                    .then(class_2170.method_9247("setDamageBuffer")
                        .requires { perms.hasPermission(it, "shadowboarder.set.buffer", 2) }
                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0))
                            .executes { ctx ->
                                val player = ctx.source.method_9207()
                                // Same lower bound of zero as the damage amount.
                                val value  = DoubleArgumentType.getDouble(ctx, "value")
                                val world  = player.method_51469()
                                val data   = WorldBorderManager.getBorder(world)
                                // Only damageBuffer changes; the rest of the record goes back to
                                // setBorder as read.
                                data.damageBuffer = value
                                WorldBorderManager.setBorder(world, data)

                                val msg = BorderMainConfig.getMessage("borderSetDamageBuffer", "value" to value.toString())
                                ctx.source.method_9226({ CustomColorParser.processAllFormats(msg) }, false)
                                1
                            }
                        )
                    )

                    // WARNING BLOCKS
                    .then(class_2170.method_9247("setWarningBlocks")
                        .requires { perms.hasPermission(it, "shadowboarder.set.warnblocks", 2) }
                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0))
                            .executes { ctx ->
                                val player = ctx.source.method_9207()
                                // The argument is parsed as a double and then truncated toward
                                // zero, so 5.9 becomes 5; Kotlin's toInt saturates, so very large
                                // inputs become Int.MAX_VALUE.
                                val value  = DoubleArgumentType.getDouble(ctx, "value").toInt()
                                val world  = player.method_51469()
                                val data   = WorldBorderManager.getBorder(world)
                                // Holds the truncated whole number, never the typed fraction.
                                data.warningBlocks = value
                                WorldBorderManager.setBorder(world, data)

                                // The reply shows the truncated value, so typing 7.8 reports "7".
                                val msg = BorderMainConfig.getMessage("borderSetWarningBlocks", "value" to value.toString())
                                ctx.source.method_9226({ CustomColorParser.processAllFormats(msg) }, false)
                                1
                            }
                        )
                    )

                    // WARNING TIME
                    .then(class_2170.method_9247("setWarningTime")
                        .requires { perms.hasPermission(it, "shadowboarder.set.warntime", 2) }
                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0))
                            .executes { ctx ->
                                val player = ctx.source.method_9207()
                                // Truncated like the warning blocks value, so 12.5 is stored as
                                // 12.
                                val value  = DoubleArgumentType.getDouble(ctx, "value").toInt()
                                val world  = player.method_51469()
                                val data   = WorldBorderManager.getBorder(world)
                                // Only warningTime changes; the other fields keep the values
                                // getBorder returned.
                                data.warningTime = value
                                WorldBorderManager.setBorder(world, data)

                                // The reply shows the whole number that was stored, not the typed
                                // argument.
                                val msg = BorderMainConfig.getMessage("borderSetWarningTime", "value" to value.toString())
                                ctx.source.method_9226({ CustomColorParser.processAllFormats(msg) }, false)
                                1
                            }
                        )
                    )
            )
        }
    }
}
