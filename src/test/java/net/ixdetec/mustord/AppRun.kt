/*
 * Base for the Robolectric app tests: each test points WebRequestQueue at a fresh ModsSite and
 * clears the shared state, and subclasses call start first. The helpers click views and pump the
 * main looper until a condition holds, and they build on each other: openMod waits for the grid,
 * and unpack opens the file dialog from details.
 */
package net.ixdetec.mustord

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import com.squareup.picasso.PicassoProvider
import go.craft.houses.R
import modlist.ModsAdapter
import net.ixdetec.mustord.ui.details.DetailsFragment
import net.ixdetec.mustord.ui.files.FilesDialog
import net.ixdetec.mustord.ui.mods.ModsFragment
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.ModStore
import stubs.ModsSite
import webrequest.WebRequestQueue
import java.io.File
import java.time.Duration

/** MainActivity as the app starts it, its requests sent to the stand-in mods site. */
@RunWith(RobolectricTestRunner::class)
abstract class AppRun {
    /**
     * JUnit makes a new instance for every test, so each test gets its own server on a free port.
     */
    val site = ModsSite(File("stubs/site"))
    lateinit var activity: MainActivity

    @Before
    fun pointAtSite() {
        // Set before start, so the very first list request already goes to the site.
        System.setProperty(WebRequestQueue.HOST_PROPERTY, site.address)
        // These objects outlive a single test, so they are reset here; ModStore.selectedMod is not
        // reset.
        ModStore.mods = emptyList()
        ModStore.isDownloaded = false
        ModStore.selectedFile = null
        AppState.actionInApp = 0
    }

    @After
    fun stopSite() = site.stop()

    fun start() {
        // Registers Picasso's provider so that Picasso.get, called from ModsAdapter, has a
        // context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Runs the main thread until what() holds. */
    fun waitFor(what: () -> Boolean) {
        // The limit is 20 s of real time; each round advances the paused main looper by 50 ms,
        // then sleeps 10 ms so the network and server threads can run.
        val end = System.currentTimeMillis() + 20_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Returns null when the nav host holds no fragment of type T, or more than one.
     */
    inline fun <reified T : Fragment> shown() =
        (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    fun mods() = shown<ModsFragment>()!!.fragmentModsBinding

    fun details() = shown<DetailsFragment>()!!.fragmentDetailsBinding

    fun files() = shown<FilesDialog>()!!.dialogFilesBinding

    /**
     * Only rows that are laid out have holders, so an off-screen position fails the !!.
     */
    fun RecyclerView.item(i: Int) = findViewHolderForAdapterPosition(i)!!

    /** Waits for the mods grid and gives its titles. */
    fun gridTitles(): List<String> {
        // A child count above zero means rows are laid out, not just that the adapter is set.
        waitFor { shown<ModsFragment>()?.view != null && mods().recyclerViewMods.childCount > 0 }
        val grid = mods().recyclerViewMods
        // Takes a holder for every adapter item, so this needs the whole list on screen.
        return (0 until grid.adapter!!.itemCount).map { (grid.item(it) as ModsAdapter.ModHolder).textViewModTitle.text.toString() }
    }

    fun openMod(i: Int) {
        gridTitles()
        mods().recyclerViewMods.item(i).itemView.performClick()
        waitFor { shown<DetailsFragment>()?.view != null }
    }

    fun openFiles() {
        details().buttonInstall.performClick()
        waitFor { shown<FilesDialog>()?.view != null && files().recyclerViewFiles.childCount > 0 }
    }

    /** Install, choose file i and confirm, then wait for the unpacking to end. */
    fun unpack(i: Int) {
        openFiles()
        files().recyclerViewFiles.item(i).itemView.performClick()
        files().buttonConfirm.performClick()
        waitFor { details().buttonInstall.text == "Check" }
    }
}
