package viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewLookup {
    fun findChildView(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
