/*
 * On a tap, rates two: stores 2 in RatingState and lights the first two stars.
 */
package ratingactions

import android.view.View
import net.ixdetec.mustord.ui.rating.RatingDialog
import ratingbinding.DialogRatingBinding

class SecondStarClickListener(private val dialog: RatingDialog, private val binding: DialogRatingBinding) :
    View.OnClickListener {
    override fun onClick(v: View) = rate(dialog, binding, 2)
}
