/*
 * Stores the count, calls the dialog's resetStars, then sets the rated image on the first count
 * stars, first to fifth.
 */
package ratingactions

import appstate.RatingState
import go.craft.houses.R
import net.ixdetec.mustord.ui.rating.RatingDialog
import ratingbinding.DialogRatingBinding

/** Stores count as the rating and lights stars 1..count. The star listeners share it. */
fun rate(dialog: RatingDialog, binding: DialogRatingBinding, count: Int) {
    RatingState.stars = count
    dialog.resetStars()
    with(binding) {
        // take stops at the list size; for example, 3 lights the first to third star and 0 lights
        // none.
        listOf(imageViewStarFirst, imageViewStarSecond, imageViewStarThird, imageViewStarFourth, imageViewStarFifth)
            .take(count).forEach { it.setImageResource(R.drawable.star_rated) }
    }
}
