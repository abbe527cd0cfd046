/*
 * Drives the mod end to end through Host: each test types player lines, then checks printed
 * replies and border packets, the stored borders.json and whether breaks are allowed. All tests
 * share one server per JVM, so a border changed by one test stays for the next; tests needing a
 * known border set center and size first.
 */
package org.rensalix.shadowboarders

import net.minecraft.class_2338
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.params.ParameterizedTest
import org.junit.jupiter.params.provider.CsvSource
import org.rensalix.shadowboarders.config.BorderConfigManager
import org.rensalix.shadowboarders.config.BorderMainConfig
import org.rensalix.shadowboarders.data.WorldBorderManager

class JobsTest {
    /**
     * Each expected text need only begin some printed line, in any order, so the rest of a packet
     * line goes unchecked.
     */
    private fun assertPrinted(out: String, vararg lines: String) =
        lines.forEach { assertTrue(out.lines().any { line -> line.startsWith(it) }, "no line \"$it\" in:\n$out") }

    /**
     * getValue throws when the world has no stored entry, failing the test.
     */
    private fun stored(world: String) = BorderConfigManager.loadConfig().getValue("minecraft:$world")

    @AfterEach
    fun defaultTexts() {
        // Deleting the file before reloading keeps message texts edited by one test out of the
        // next.
        Host.file("config.json").delete()
        BorderMainConfig.load()
    }

    @Test
    fun `start writes the default config and applies and sends the stored borders`() {
        assertTrue("\"borderSetSize\": \"&a✅ Border size set to &6%size%\"" in Host.configAtStart)
        assertPrinted(Host.startOutput, "[Alex] packet border center=(0.0, 0.0) size=200.0", "[Steve] packet border")
        // Alex is in the nether, whose seeded border is 200 wide around (0, 0), so x = 150 lies 50
        // blocks past the edge at 100.
        assertPrinted(Host.run("Alex break 150 64 0"), "[Alex] break 150 64 0: denied")
    }

    @Test
    fun `set changes only the player's own world, saves it and tells its players`() {
        val overworld = WorldBorderManager.getBorder(Host.server.world("minecraft:overworld")).copy()
        val out = Host.run("Alex /sbw set 150")
        assertPrinted(out, "[Alex] packet border center=(0.0, 0.0) size=150.0", "[Alex] §a✅ Border size set to §6150.0")
        // Only Alex is in the nether, so Steve in the overworld and Bob in the end must see
        // nothing.
        assertFalse("[Steve]" in out || "[Bob]" in out, out)
        assertEquals(150.0, stored("the_nether").size)
        assertEquals(overworld, stored("overworld"))
    }

    @Test
    fun `center moves the border`() {
        assertPrinted(Host.run("Steve /sbw center 10 -5"), "[Steve] §a✅ Border center set to §6(10.0, -5.0)")
        assertEquals(listOf(10.0, -5.0), stored("overworld").let { listOf(it.centerX, it.centerZ) })
    }

    @Test
    fun `get tells the stored border and stores nothing`() {
        Host.run("Steve /sbw center 1 2", "Steve /sbw set 300")
        val saved = Host.file("borders.json").readText()
        val out = Host.run("Steve /sbw get")
        assertEquals("[Steve] §e🌍 Border Info: §6Center = (1.0, 2.0) §7| §6Size = 300.0\n", out)
        assertEquals(saved, Host.file("borders.json").readText())
    }

    @Test
    fun `reload takes a hand-edited borders json and resends every player`() {
        Host.file("borders.json").writeText("""{"minecraft:the_end": {"centerX": 3, "centerZ": 4, "size": 42}}""")
        // The end border is 42 wide around x = 3, so its edges are at -18 and 24: x = 25 falls
        // outside and 23 inside.
        val out = Host.run("Steve /sbw reload", "Bob break 25 64 4", "Bob break 23 64 4")
        assertPrinted(out, "[Bob] packet border center=(3.0, 4.0) size=42.0", "[Alex] packet", "[Steve] packet",
            "[Steve] §a✅ Reloaded & borders resynced!", "[Bob] break 25 64 4: denied", "[Bob] break 23 64 4: allowed")
    }

    @ParameterizedTest
    @CsvSource(
        "setDamageAmount, 1.5, damage=1.5, damageAmount=1.5, §a✅ Damage per block set to §e1.5",
        "setDamageBuffer, 2.5, buffer=2.5, damageBuffer=2.5, §a✅ Damage buffer set to §e2.5",
        "setWarningBlocks, 5.9, warningBlocks=5, warningBlocks=5, §a✅ Warning blocks set to §e5",
        "setWarningTime, 2.7, warningTime=2, warningTime=2, §a✅ Warning time set to §e2",
    )
    /**
     * The rows show warningBlocks 5.9 and warningTime 2.7 sent, stored and told as 5 and 2, so
     * those values are cut to whole numbers, not rounded.
     */
    fun `value commands store, send and tell the value`(command: String, value: String, sent: String, saved: String,
                                                        reply: String) {
        val out = Host.run("Steve /sbw $command $value")
        // Splitting on spaces makes sent match a whole field of Steve's packet line, so damage=1.5
        // cannot match damage=1.55.
        assertTrue(out.lines().any { it.startsWith("[Steve] packet") && sent in it.split(" ") }, out)
        // Splitting toString on ', ', '(' and ')' lets saved match only one whole name=value
        // entry.
        assertTrue(saved in stored("overworld").toString().split(", ", "(", ")"))
        assertPrinted(out, "[Steve] $reply")
    }

    @Test
    fun `a branch above the source's level, a value below its bound or a wrong word changes nothing`() {
        val saved = Host.file("borders.json").readText()
        val out = Host.run("Bob /sbw set 5", "Alex /sbw reload", "Steve /sbw setWarningTime -1", "Steve /sbw set 0",
            "Steve /sbw set 5 6", "Steve /sbw set", "Steve /sbw nope")
        // Bob at level 0 and Alex at level 2 fail the requirements of set and reload, which reads
        // like a wrong word; set 5 6 has a word after a leaf; bare set has no command; dropLast
        // removes the empty string after the final newline.
        assertEquals(listOf("[Bob] Incorrect argument for command", "[Alex] Incorrect argument for command",
            "[Steve] Double must not be less than 0.0, found -1.0", "[Steve] Double must not be less than 1.0, found 0.0",
            "[Steve] Incorrect argument for command",
            "[Steve] Unknown or incomplete command", "[Steve] Incorrect argument for command"), out.lines().dropLast(1))
        assertEquals(saved, Host.file("borders.json").readText())
    }

    @Test
    fun `blocks outside the stored border are denied whatever the world's own border says`() {
        Host.run("Steve /sbw center 0 0", "Steve /sbw set 100")
        val border = Host.server.world("minecraft:overworld").method_8621()
        border.method_11969(1000.0)
        // Center 0 and size 100 put the stored edge at x = -50, so -50 is inside and -51 past it,
        // although method_11969(1000.0) was applied to the world's own border first.
        assertPrinted(Host.run("Steve break -50 64 0", "Steve break -51 64 0"),
            "[Steve] break -50 64 0: allowed", "[Steve] break -51 64 0: denied")
        border.method_11969(10.0)
        // x = 20 is inside the stored border, so this denial follows the world's own border after
        // method_11969(10.0).
        assertPrinted(Host.run("Steve break 20 64 0"), "[Steve] break 20 64 0: denied")
    }

    @Test
    fun `replies follow an edited config json, and a broken one keeps the texts it had`() {
        Host.file("config.json").writeText("""{"messages": {"borderSetCord": "&bAt &L%x%/%z% & &zon"}}""")
        Host.run("Steve /sbw reload")
        Host.file("config.json").writeText("{ broken")
        val out = Host.run("Steve /sbw reload", "Steve /sbw center 1 2")
        // &L becomes §l because codes match in either case and are lowercased, while '& ' and '&z'
        // stay as typed; the broken second file only prints a failure and leaves these texts in
        // place.
        assertPrinted(out, "[ShadowBoarders] Failed to load config.json", "[Steve] §bAt §l1.0/2.0 & &zon")
    }

    @Test
    fun `public helpers follow the stored border`() {
        Host.run("Steve /sbw center 0 0", "Steve /sbw set 100")
        val world = Host.server.world("minecraft:overworld")
        assertTrue(WorldBorderManager.isInsideCustomBorder(world, class_2338(50, 0, -50)))
        assertFalse(WorldBorderManager.isInsideCustomBorder(world, class_2338(51, 0, 0)))
        // Distance is to the nearest edge: 50 - 40 = 10 inside, and z = 55 is 5 past the edge at
        // 50, hence -5.
        assertEquals(10.0, WorldBorderManager.getDistanceInsideCustomBorder(world, class_2338(40, 64, 0)))
        assertEquals(-5.0, WorldBorderManager.getDistanceInsideCustomBorder(world, class_2338(0, 64, 55)))
        val spawn = WorldBorderManager.getModifiedSpawnPos(WorldBorderManager.getBorder(world), class_2338(80, 70, -80))
        // (80, 70, -80) lies past the ±50 edges and comes back as (49, 70, -49): one block inside
        // each edge, height kept.
        assertEquals(listOf(49, 70, -49), listOf(spawn.method_10263(), spawn.method_10264(), spawn.method_10260()))
        assertSame(world.method_8621(), WorldBorderManager.getBorderForEntity(world.method_18456()[0]))
    }
}
