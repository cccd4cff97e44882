/*
 * Records the tapped file in ModStore and rebinds every row, because FilesAdapter colours each row
 * by comparing it with that field.
 */
package filelist

import net.ixdetec.mustord.ui.files.FilesDialog
import store.ModStore

/** A tapped file becomes the chosen one, and the grid shows it. */
class FileSelectListener(private val dialog: FilesDialog) {
    fun onFileSelect(file: String) {
        ModStore.selectedFile = file
        dialog.dialogFilesBinding.recyclerViewFiles.adapter?.notifyDataSetChanged()
    }
}
