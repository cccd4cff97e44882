/*
 * Reads RatingState.stars when Rate is tapped, so the last star tapped decides: 5 opens the store
 * page, while 2 or none (0) only closes.
 */
package ratingactions

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import appstate.RatingState

/** Closes the dialog, opening this app's store page first when four or five stars are chosen. */
class RateClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (RatingState.stars >= 4) {
            val page = Uri.parse("market://details?id=" + dialog.requireContext().packageName)
            dialog.startActivity(Intent(Intent.ACTION_VIEW, page))
        }
        dialog.dismiss()
    }
}
