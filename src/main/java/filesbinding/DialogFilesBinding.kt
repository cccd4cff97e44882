/*
 * Holds the file dialog's views; the tests click rows of recyclerViewFiles and then buttonConfirm
 * through it.
 */
package filesbinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

class DialogFilesBinding(
    val root: ConstraintLayout,
    val buttonConfirm: MaterialButton,
    val recyclerViewFiles: RecyclerView,
    val textViewChooseFile: TextView
)
