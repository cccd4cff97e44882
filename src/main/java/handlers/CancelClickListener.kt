/*
 * Closes the given dialog on any tap and stores nothing.
 */
package handlers

import android.view.View
import androidx.fragment.app.DialogFragment

class CancelClickListener(private val dialog: DialogFragment, id: Int) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
