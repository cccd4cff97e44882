/*
 * Checks the file dialog: names listed from the first mod's links, a chosen file unpacked and
 * forgotten on leaving, and Confirm without a choice doing nothing.
 */
package net.ixdetec.mustord

import android.view.View
import android.widget.TextView
import net.ixdetec.mustord.ui.files.FilesDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import store.ModStore

class FilesTest : AppRun() {

    @Test
    fun chosenFileIsUnpackedAndForgottenOnLeaving() {
        start()
        openMod(0)
        unpack(1)
        assertEquals(100, details().progressBarDetails.progress)
        assertEquals(View.VISIBLE, details().buttonInstall.visibility)
        // The choice stays in ModStore while the details screen is open.
        assertEquals(ModStore.selectedMod!!.files[1], ModStore.selectedFile)

        details().textViewBack.performClick()
        // gridTitles waits for the mods screen, and by then leaving details has reset both fields.
        gridTitles()
        assertFalse(ModStore.isDownloaded)
        assertNull(ModStore.selectedFile)
    }

    @Test
    fun dialogListsTheFilesAndConfirmWithoutChoiceStartsNothing() {
        start()
        openMod(0)
        openFiles()
        // Rows show only the last path segment of each link.
        val names = (0..1).map { (files().recyclerViewFiles.item(it).itemView as TextView).text.toString() }
        assertEquals(listOf("stone-house.mcaddon", "stone-house.mcworld"), names)

        files().buttonConfirm.performClick()
        waitFor { shown<FilesDialog>() == null }
        assertFalse(ModStore.isDownloaded)
        assertEquals(View.INVISIBLE, details().progressBarDetails.visibility)
        assertEquals("Install", details().buttonInstall.text.toString())
    }
}
