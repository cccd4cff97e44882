/*
 * Shows the files of the mod held in ModStore.selectedMod as a two-column grid and lets the user
 * confirm a choice. onCreateView inflates the layout and fills the lateinit binding, and
 * onViewCreated then uses that binding to attach the adapter and the confirm handler, so the two
 * must run in that order. The file listener and the confirm listener both receive the dialog
 * itself.
 */
package net.ixdetec.mustord.ui.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import filelist.FileSelectListener
import filelist.FilesAdapter
import filesbinding.DialogFilesBinding
import go.craft.houses.R
import handlers.ConfirmClickListener
import store.ModStore

class FilesDialog : DialogFragment(R.layout.dialog_files) {

    lateinit var dialogFilesBinding: DialogFilesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        val root = inflater.inflate(R.layout.dialog_files, container, false)

        // Bind the layout's views; a missing one is reported by its resource name.
        var id = R.id.buttonConfirm
        val buttonConfirm = ViewBindings.findChildViewById<MaterialButton>(root, R.id.buttonConfirm)
        if (buttonConfirm != null) {
            id = R.id.recyclerViewFiles
            val recyclerViewFiles = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerViewFiles)
            if (recyclerViewFiles != null) {
                id = R.id.textViewChooseFile
                val textViewChooseFile = ViewBindings.findChildViewById<TextView>(root, R.id.textViewChooseFile)
                if (textViewChooseFile != null) {
                    // The cast assumes dialog_files has a ConstraintLayout at its root; any other
                    // root type throws ClassCastException here.
                    val layout = root as ConstraintLayout
                    dialogFilesBinding = DialogFilesBinding(layout, buttonConfirm, recyclerViewFiles, textViewChooseFile)
                    return layout
                }
            }
        }
        // id is advanced just before each lookup, so it names the first view that was not found;
        // with recyclerViewFiles missing, for example, the message names recyclerViewFiles.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialogFilesBinding.recyclerViewFiles.layoutManager = GridLayoutManager(requireContext(), 2)

        // selectedMod is read with !!, so showing this dialog before a mod has been selected
        // throws NullPointerException.
        dialogFilesBinding.recyclerViewFiles.adapter = FilesAdapter(ModStore.selectedMod!!.files, FileSelectListener(this))

        dialogFilesBinding.buttonConfirm.setOnClickListener(ConfirmClickListener(this, 1))
    }

    companion object {
        const val UNSET = 0b0
    }
}
