/*
 * Wipes the config folder and seeds borders.json with a nether border before constructing the
 * server, so that border is stored at startup. It keeps what startup printed and the config.json
 * it wrote, and tests then type lines through run and read the captured output.
 */
package org.rensalix.shadowboarders

import host.Server
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** The stand-in server, started once per test JVM with a stored nether border and three players. */
object Host {
    val startOutput: String
    val configAtStart: String
    lateinit var server: Server

    init {
        File("config").deleteRecursively()
        file("borders.json").parentFile.mkdirs()
        file("borders.json").writeText("""{"minecraft:the_nether": {"centerX": 0, "centerZ": 0, "size": 200}}""")
        startOutput = capture { server = Server("Steve", "overworld", "4", "Alex", "the_nether", "2", "Bob", "the_end", "0") }
        configAtStart = file("config.json").readText()
    }

    fun file(name: String) = File("config/shadowboarders/$name")

    /** Runs typed lines, returning what was printed. */
    fun run(vararg lines: String) = capture { lines.forEach(server::run) }

    private fun capture(block: () -> Unit): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        // The previous System.out comes back in finally, so a throwing block leaves printing as it
        // was.
        System.setOut(PrintStream(buffer, true, Charsets.UTF_8))
        try {
            block()
        } finally {
            System.setOut(out)
        }
        return buffer.toString(Charsets.UTF_8)
    }
}
