/*
 * Turns a JSON array of posts into Mod objects in the same order, replaces ModStore.mods with
 * them, then builds the grid and shows it.
 */
package handlers

import net.ixdetec.mustord.ui.mods.ModsFragment
import org.json.JSONArray
import store.Mod
import store.ModStore
import webrequesttoolbox.TextWebRequest

/** Stores the mods of a posts list (the mods site's JSON) and shows them. */
class ModsResponseListener(private val fragment: ModsFragment) : TextWebRequest.Listener {

    override fun onResponse(response: String) {
        // Malformed JSON, or a post without title or content, throws before ModStore.mods is
        // replaced.
        val posts = JSONArray(response)
        ModStore.mods = (0 until posts.length()).map { i ->
            val post = posts.getJSONObject(i)
            val content = post.getJSONObject("content").getString("rendered")
            // optString gives an empty string when a post has no featured image, and ModsAdapter
            // then shows its placeholder.
            Mod(
                post.getJSONObject("title").getString("rendered"),
                post.optString("jetpack_featured_media_url"),
                content,
                LINK.findAll(content).map { it.groupValues[1] }.toList()
            )
        }
        fragment.setUpAdapter()
        fragment.showList()
    }

    companion object {
        /**
         * For example, content with href="x.mcworld" yields files [x.mcworld]; single-quoted or
         * unquoted href values are not matched.
         */
        private val LINK = Regex("""href="([^"]*)"""")
    }
}
