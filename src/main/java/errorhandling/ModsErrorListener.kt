/*
 * When the mods-list request fails, hides the spinner and puts the error text in the mods screen's
 * main label.
 */
package errorhandling

import android.view.View
import go.craft.houses.R
import net.ixdetec.mustord.ui.mods.ModsFragment
import webrequest.WebRequest

/** A failed list request: nothing is stored, so the next visit asks again. */
class ModsErrorListener(private val fragment: ModsFragment) : WebRequest.ErrorListener {

    override fun onErrorResponse(error: Throwable) {
        // INVISIBLE keeps the bar's space in the layout.
        fragment.fragmentModsBinding.progressBarMods.visibility = View.INVISIBLE
        fragment.fragmentModsBinding.textViewMain.setText(R.string.mods_error)
    }
}
