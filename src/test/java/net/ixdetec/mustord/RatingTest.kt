/*
 * Checks the rating dialog, reached from the first mod's details before each test: how stars light
 * up, when Rate opens the store page, and Cancel.
 */
package net.ixdetec.mustord

import android.content.Intent
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import go.craft.houses.R
import net.ixdetec.mustord.ui.details.DetailsFragment
import net.ixdetec.mustord.ui.rating.RatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ratingbinding.DialogRatingBinding

class RatingTest : AppRun() {

    @Before
    fun openDialog() {
        start()
        openMod(0)
        open()
    }

    private fun open() {
        shown<DetailsFragment>()!!.findNavController().navigate(R.id.action_detailsFragment_to_ratingDialog)
        waitFor { shown<RatingDialog>()?.view != null }
    }

    private fun stars() = shown<RatingDialog>()!!.dialogRatingBinding

    /**
     * Compares each star's drawable by the resource id that Robolectric's shadow records, giving
     * true or false per star, first to fifth.
     */
    private fun DialogRatingBinding.lit() =
        listOf(imageViewStarFirst, imageViewStarSecond, imageViewStarThird, imageViewStarFourth, imageViewStarFifth)
            .map { shadowOf((it as ImageView).drawable).createdFromResId == R.drawable.star_rated }

    private fun closed() = waitFor { shown<RatingDialog>() == null }

    @Test
    fun tappedStarLightsItAndThoseBefore() {
        stars().imageViewStarThird.performClick()
        assertEquals(listOf(true, true, true, false, false), stars().lit())
        // Tapping a lower star after a higher one turns the later stars off again.
        stars().imageViewStarFirst.performClick()
        assertEquals(listOf(true, false, false, false, false), stars().lit())
    }

    @Test
    fun rateOpensTheStorePageOnlyForFourOrFiveStars() {
        stars().imageViewStarFifth.performClick()
        stars().buttonRate.performClick()
        closed()
        // nextStartedActivity returns the recorded intent and removes it, so the later null check
        // sees only what was started afterwards.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=go.craft.houses", intent.dataString)

        // Rate closed the dialog, so it is opened again here.
        open()
        stars().imageViewStarSecond.performClick()
        stars().buttonRate.performClick()
        closed()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun cancelCloses() {
        stars().buttonCancel.performClick()
        closed()
    }
}
