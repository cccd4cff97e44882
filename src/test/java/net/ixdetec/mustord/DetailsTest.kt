/*
 * Checks the details screen with the site's first mod: its titles and description, the Install,
 * Check and Launch cycle, and how the download directory is prepared.
 */
package net.ixdetec.mustord

import android.os.Environment
import android.view.View
import net.ixdetec.mustord.ui.details.DetailsFragment
import net.ixdetec.mustord.ui.rating.RatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class DetailsTest : AppRun() {

    @Test
    fun showsTheChosenMod() {
        start()
        openMod(0)
        assertEquals("Stone House", details().textViewTitleBig.text.toString())
        assertEquals("Stone House", details().textViewTitleSmall.text.toString())
        assertTrue(details().htmlTextViewDescription.text.contains("A small house of stone."))
    }

    @Test
    fun checkRunsToLaunchAndEverySecondOneOpensRating() {
        start()
        openMod(0)
        unpack(0)
        // Tapping Check hides the button while the check runs; it then returns as Launch at full
        // progress, and no rating dialog appears yet.
        details().buttonInstall.performClick()
        assertEquals(View.INVISIBLE, details().buttonInstall.visibility)
        waitFor { details().buttonInstall.text == "Launch" }
        assertEquals(100, details().progressBarDetails.progress)
        assertNull(shown<RatingDialog>())

        // A second tap, now on Launch, brings up the rating dialog.
        details().buttonInstall.performClick()
        waitFor { shown<RatingDialog>() != null }
    }

    @Test
    fun downloadDirectoryIsEmptiedWithNoMedia() {
        start()
        openMod(0)
        // The old folder and file are planted so that getDownloadDirectory has something to clear.
        val mods = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mods")
        File(mods, "old").mkdirs()
        File(mods, "old/file.zip").writeText("x")
        assertEquals(mods.path, shown<DetailsFragment>()!!.getDownloadDirectory())
        // Afterwards only the .nomedia marker remains, which tells media scanners to skip the
        // folder.
        assertEquals(listOf(".nomedia"), mods.list()!!.toList())
        assertFalse(File(mods, "old").exists())
    }
}
