/*
 * Starts the app against the local site and prints the main label with the grid titles joined by
 * bars.
 */
package net.ixdetec.mustord

import org.junit.Test

/** The README's start command (kept out of the test run): the app with the stand-in mods site; prints the mods screen. */
class StartApp : AppRun() {
    @Test
    fun run() {
        start()
        println("${mods().textViewMain.text}: ${gridTitles().joinToString(" | ")}")
    }
}
