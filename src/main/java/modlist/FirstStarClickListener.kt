/*
 * On a tap, rates one: stores 1 in RatingState and lights only the first star through rate.
 */
package modlist

import android.view.View
import net.ixdetec.mustord.ui.rating.RatingDialog
import ratingactions.rate
import ratingbinding.DialogRatingBinding

class FirstStarClickListener(private val dialog: RatingDialog, private val binding: DialogRatingBinding, id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) = rate(dialog, binding, 1)
}
