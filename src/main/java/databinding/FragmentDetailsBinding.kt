/*
 * Holds the details screen's views, built once and then read by field, both by the screen and by
 * the tests.
 */
package databinding

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * buttonInstall shows the screen's stage in its text, which the tests read: Install, then Check
 * once unpacking ends, then Launch after a check.
 */
class FragmentDetailsBinding(
    val constraintLayoutMain: ConstraintLayout,
    val buttonInstall: MaterialButton,
    val htmlTextViewDescription: HtmlTextView,
    val imageViewModPicture: ImageView,
    val progressBarDetails: ProgressBar,
    val textViewBack: TextView,
    val textViewStatus: TextView,
    val textViewTitleBig: TextView,
    val textViewTitleSmall: TextView
)
