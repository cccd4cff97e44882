/*
 * Shows a five-star rating dialog with rate and cancel buttons. The base class inflates
 * dialog_rating from the constructor's layout id. onViewCreated then binds the views, clears the
 * shared RatingState.stars to UNSET, and wires each star and button to its listener. It passes the
 * dialog to every listener and also passes the binding to the star listeners, so they can reach
 * the star images. resetStars puts every star back to the unrated drawable and relies on the
 * binding having been set first.
 */
package net.ixdetec.mustord.ui.rating

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import appstate.RatingState
import com.google.android.material.button.MaterialButton
import filelist.ThirdStarClickListener
import go.craft.houses.R
import handlers.CancelClickListener
import modlist.FirstStarClickListener
import ratingactions.RateClickListener
import ratingactions.SecondStarClickListener
import ratingactions.StarClickListener
import ratingbinding.DialogRatingBinding

class RatingDialog : DialogFragment(R.layout.dialog_rating) {

    /**
     * Assigned only in onViewCreated; reading it before then, or after a failed lookup, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogRatingBinding: DialogRatingBinding

    /**
     * The lookups run in a fixed order and the first missing view ends the chain; textViewRating
     * is checked for presence but is not passed to the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bind the layout's views; a missing one is reported by its resource name.
        var id = R.id.buttonCancel
        val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonCancel)
        if (buttonCancel != null) {
            id = R.id.buttonRate
            val buttonRate = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonRate)
            if (buttonRate != null) {
                id = R.id.imageViewStarFifth
                val imageViewStarFifth = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarFifth)
                if (imageViewStarFifth != null) {
                    id = R.id.imageViewStarFirst
                    val imageViewStarFirst = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarFirst)
                    if (imageViewStarFirst != null) {
                        id = R.id.imageViewStarFourth
                        val imageViewStarFourth = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarFourth)
                        if (imageViewStarFourth != null) {
                            id = R.id.imageViewStarSecond
                            val imageViewStarSecond = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarSecond)
                            if (imageViewStarSecond != null) {
                                id = R.id.imageViewStarThird
                                val imageViewStarThird = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStarThird)
                                if (imageViewStarThird != null) {
                                    id = R.id.textViewRating
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.textViewRating) != null) {
                                        dialogRatingBinding = DialogRatingBinding(
                                            buttonCancel,
                                            buttonRate,
                                            imageViewStarFifth,
                                            imageViewStarFirst,
                                            imageViewStarFourth,
                                            imageViewStarSecond,
                                            imageViewStarThird
                                        )

                                        // Clearing stars each time the view is created stops a
                                        // rating chosen in an earlier dialog from carrying over;
                                        // UNSET is 0.
                                        RatingState.stars = UNSET

                                        // All star listeners share this one binding instance,
                                        // which gives each of them access to all five star images.
                                        dialogRatingBinding.imageViewStarFirst.setOnClickListener(FirstStarClickListener(this, dialogRatingBinding, 1))

                                        dialogRatingBinding.imageViewStarSecond.setOnClickListener(SecondStarClickListener(this, dialogRatingBinding))
                                        dialogRatingBinding.imageViewStarThird.setOnClickListener(ThirdStarClickListener(this, dialogRatingBinding, 1))
                                        dialogRatingBinding.imageViewStarFourth.setOnClickListener(StarClickListener(this, dialogRatingBinding, 1))
                                        // The fourth and fifth stars use the same listener class
                                        // and differ only in the integer argument.
                                        dialogRatingBinding.imageViewStarFifth.setOnClickListener(StarClickListener(this, dialogRatingBinding, 0))
                                        dialogRatingBinding.buttonRate.setOnClickListener(RateClickListener(this))
                                        dialogRatingBinding.buttonCancel.setOnClickListener(CancelClickListener(this, 1))
                                        // Returning here skips the throw that reports a missing
                                        // view.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view whose lookup failed; if imageViewStarFourth is absent, for
        // example, its name is reported and nothing is bound or wired.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Only the images change: RatingState.stars keeps its value, and calling this before
     * onViewCreated has bound the views throws.
     */
    fun resetStars() {
        dialogRatingBinding.imageViewStarFirst.setImageResource(R.drawable.star_unrated)
        dialogRatingBinding.imageViewStarSecond.setImageResource(R.drawable.star_unrated)
        dialogRatingBinding.imageViewStarThird.setImageResource(R.drawable.star_unrated)
        dialogRatingBinding.imageViewStarFourth.setImageResource(R.drawable.star_unrated)
        dialogRatingBinding.imageViewStarFifth.setImageResource(R.drawable.star_unrated)
    }

    companion object {
        const val UNSET = 0b0
    }
}
