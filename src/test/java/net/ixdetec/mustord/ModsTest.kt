/*
 * Checks the mods screen: grid order and reuse of the list, the error state when the site is down,
 * and back finishing the activity.
 */
package net.ixdetec.mustord

import android.view.View
import go.craft.houses.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import store.ModStore

class ModsTest : AppRun() {

    @Test
    fun listArrivesInModeIdsOrderAndIsReusedAfterDetails() {
        start()
        assertEquals(listOf("Stone House", "Tree House", "Castle"), gridTitles())
        assertEquals(View.INVISIBLE, mods().progressBarMods.visibility)

        openMod(1)
        details().textViewBack.performClick()
        assertEquals(listOf("Stone House", "Tree House", "Castle"), gridTitles())
        // Only one posts request in all, because returning from details reuses ModStore.mods
        // instead of fetching again.
        assertEquals(1, site.requests)
    }

    @Test
    fun siteDownSaysSoAndStoresNothing() {
        // Stopping the server before start makes the first fetch fail.
        site.stop()
        start()
        waitFor { mods().textViewMain.text == activity.getString(R.string.mods_error) }
        assertEquals(View.INVISIBLE, mods().progressBarMods.visibility)
        assertTrue(ModStore.mods.isEmpty())
    }

    @Test
    fun backClosesTheApp() {
        start()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
