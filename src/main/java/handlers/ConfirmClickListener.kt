/*
 * Reads the file choice that FileSelectListener put in ModStore and reports it back through the
 * navigation back stack instead of a callback.
 */
package handlers

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import store.ModStore

/**
 * With a file chosen, hands it to the details screen under "MODS_TAG" (which starts the unpacking)
 * and marks it downloaded. The dialog closes either way.
 */
class ConfirmClickListener(private val dialog: DialogFragment, id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // With selectedFile null, nothing is handed over and isDownloaded stays false, so the
        // details screen stays at Install.
        ModStore.selectedFile?.let { file ->
            NavHostFragment.findNavController(dialog).previousBackStackEntry?.savedStateHandle?.set("MODS_TAG", file)
            ModStore.isDownloaded = true
        }
        dialog.dismiss()
    }
}
