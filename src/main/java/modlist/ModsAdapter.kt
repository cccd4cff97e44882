/*
 * Binds Mod objects to grid cells: a title, a picture loaded by Picasso over a placeholder, and a
 * tap reported by position.
 */
package modlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import go.craft.houses.R
import store.Mod

/** The mods grid: picture and title per mod; a tap hands the position to listener. */
class ModsAdapter(private val mods: List<Mod>, private val listener: ModClickListener) :
    RecyclerView.Adapter<ModsAdapter.ModHolder>() {

    class ModHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both ids must exist in item_mod; a missing one makes findViewById return null, which
         * fails these non-null fields.
         */
        val imageViewMod: ImageView = view.findViewById(R.id.imageViewMod)
        val textViewModTitle: TextView = view.findViewById(R.id.textViewModTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ModHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false))

    override fun onBindViewHolder(holder: ModHolder, position: Int) {
        val mod = mods[position]
        // The Picasso call below turns an empty address into null because Picasso throws on an
        // empty path, while null just shows the placeholder.
        holder.textViewModTitle.text = mod.title
        // No picture (an empty address) leaves the placeholder.
        Picasso.get().load(mod.imageUrl.ifEmpty { null }).placeholder(R.drawable.mod_details_placeholder)
            .into(holder.imageViewMod)
        // The position is read when the tap happens, so a moved row reports where it is now; an
        // unbound row reports NO_POSITION (-1).
        holder.itemView.setOnClickListener { listener.onModClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = mods.size
}
