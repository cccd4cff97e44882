/*
 * Receives the adapter position of a tapped mod from ModsAdapter.
 */
package modlist

interface ModClickListener {
    fun onModClick(position: Int)
}
