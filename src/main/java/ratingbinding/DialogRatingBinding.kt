/*
 * Holds the rating dialog's buttons and stars; the fields run alphabetically, so rate and the
 * tests list the stars first to fifth themselves.
 */
package ratingbinding

import android.widget.ImageView
import com.google.android.material.button.MaterialButton

class DialogRatingBinding(
    val buttonCancel: MaterialButton,
    val buttonRate: MaterialButton,
    val imageViewStarFifth: ImageView,
    val imageViewStarFirst: ImageView,
    val imageViewStarFourth: ImageView,
    val imageViewStarSecond: ImageView,
    val imageViewStarThird: ImageView
)
