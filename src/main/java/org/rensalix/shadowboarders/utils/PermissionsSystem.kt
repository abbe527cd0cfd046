package org.rensalix.shadowboarders.utils

import net.minecraft.class_2168

/**
 * With no permissions provider on the server, the source's permission level decides; the node names
 * the branch being checked.
 */
class PermissionsSystem {
    fun hasPermission(source: class_2168, node: String, level: Int): Boolean = source.method_9259(level)
}
