/*
 * Keeps the shared state as plain vars in process memory, with no locking; all writes shown come
 * from UI callbacks.
 */
package store

/** One mod: a post of the mods site. description holds the post's HTML, files the link targets in it. */
class Mod(val title: String, val imageUrl: String, val description: String, val files: List<String>)

/** What the screens share: the loaded list, the chosen mod, the chosen file, and whether it was confirmed. */
object ModStore {
    /**
     * Stays empty until the first successful load.
     */
    var mods: List<Mod> = emptyList()
    var selectedMod: Mod? = null
    var isDownloaded = false
    var selectedFile: String? = null
}
