/*
 * Serves the last two stars: id 1 passes 4 to rate, and any other id counts as five.
 */
package ratingactions

import android.view.View
import net.ixdetec.mustord.ui.rating.RatingDialog
import ratingbinding.DialogRatingBinding

/** id 1: the fourth star, id 0: the fifth. */
class StarClickListener(private val dialog: RatingDialog, private val binding: DialogRatingBinding, private val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) = rate(dialog, binding, if (id == 1) 4 else 5)
}
