/*
 * Holds one world's mutable border settings: square center, size, and damage and warning values.
 */
package org.rensalix.shadowboarders.data

data class WorldBorderData(
    var centerX: Double,
    var centerZ: Double,
    var size: Double,
    var damageAmount: Double = 0.2,
    var damageBuffer: Double = 5.0,
    var warningBlocks: Int = 5,
    var warningTime: Int = 15
)
