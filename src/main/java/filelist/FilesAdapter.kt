/*
 * Binds a mod's file paths to text rows, shading the row equal to ModStore.selectedFile and
 * sending taps to FileSelectListener.
 */
package filelist

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import go.craft.houses.R
import store.ModStore

/** The mod's files by name; the chosen one stands out. */
class FilesAdapter(private val files: List<String>, private val listener: FileSelectListener) :
    RecyclerView.Adapter<FilesAdapter.FileHolder>() {

    class FileHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The item_file layout's root must itself be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FileHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false) as TextView)

    override fun onBindViewHolder(holder: FileHolder, position: Int) {
        val file = files[position]
        /**
         * For example, a/b/stone-house.mcworld shows as stone-house.mcworld; a path without a
         * slash shows whole.
         */
        holder.textView.text = file.substringAfterLast('/')
        /**
         * TRANSPARENT is set explicitly because holders are reused and would otherwise keep an
         * earlier row's grey.
         */
        holder.textView.setBackgroundColor(if (file == ModStore.selectedFile) Color.LTGRAY else Color.TRANSPARENT)
        holder.textView.setOnClickListener { listener.onFileSelect(file) }
    }

    override fun getItemCount() = files.size
}
