/*
 * Enabled from creation, it finishes the whole activity on back instead of popping the back stack.
 */
package modlist

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Back on the mods screen closes the app. */
class ModsBackCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.requireActivity().finish()
}
