/*
 * Holds the mods screen's views: the spinner, the grid, and the main label, which also shows load
 * errors.
 */
package modsbinding

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class FragmentModsBinding(
    val root: ConstraintLayout,
    val progressBarMods: ProgressBar,
    val recyclerViewMods: RecyclerView,
    val textViewMain: TextView
)
