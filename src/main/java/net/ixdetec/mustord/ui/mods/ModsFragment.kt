/*
 * Shows the mod list as a three-column grid and fetches it over the network only when
 * ModStore.mods is still empty. On that path the fragment builds a request address from a
 * locale-dependent base and the ids in R.string.mode_ids. It then hands the request, with response
 * and error listeners that both receive the fragment, to a shared queue. When mods are already
 * stored, setUpAdapter and showList run at once. Tapping a mod stores it in ModStore.selectedMod
 * and navigates to the details screen, and back presses go to ModsBackCallback.
 */
package net.ixdetec.mustord.ui.mods

import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import errorhandling.ModsErrorListener
import go.craft.houses.R
import handlers.ModsResponseListener
import modlist.ModClickListener
import modlist.ModsAdapter
import modlist.ModsBackCallback
import modsbinding.FragmentModsBinding
import store.ModStore
import webrequest.WebRequest
import webrequesttoolbox.TextWebRequest
import webrequesttoolbox.WebRequestQueues

class ModsFragment : Fragment() {

    lateinit var fragmentModsBinding: FragmentModsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_mods, container, false)

        // Bind the layout's views; a missing one is reported by its resource name.
        var id = R.id.progressBarMods
        val progressBarMods = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBarMods)
        if (progressBarMods != null) {
            id = R.id.recyclerViewMods
            val recyclerViewMods = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerViewMods)
            if (recyclerViewMods != null) {
                id = R.id.textViewMain
                val textViewMain = ViewBindings.findChildViewById<TextView>(root, R.id.textViewMain)
                if (textViewMain != null) {
                    val layout = root as ConstraintLayout
                    fragmentModsBinding = FragmentModsBinding(layout, progressBarMods, recyclerViewMods, textViewMain)
                    return layout
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // recreating the view does not stack duplicate callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, ModsBackCallback(this))

        fragmentModsBinding.recyclerViewMods.layoutManager = GridLayoutManager(requireContext(), 3)

        // Any non-empty list skips the network; an empty one, whatever its cause, starts a new
        // fetch each time the view is created.
        if (ModStore.mods.isEmpty()) {
            val modIds = requireContext().resources.getString(R.string.mode_ids)
            // The system configuration is read, not the app's own, and a null first locale falls
            // through to the non-Russian branch below.
            val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
            // The base address is stored Base64-encoded; its first two characters are skipped.
            val bytes = if (locale?.language == "ru") {
                Base64.decode("cXFodHRwczovL2x1Y2t5bW9kcy5ydS9ydS93cC1qc29uL3dwL3YyLw==", Base64.URL_SAFE)
            } else {
                Base64.decode("cXFodHRwczovL2x1Y2t5bW9kcy5ydS93cC1qc29uL3dwL3YyLw==", Base64.URL_SAFE)
            }
            // The ids string is inserted verbatim with no URL encoding, followed by a page size of
            // 100 and ordering by the include list.
            val url = "${String(bytes).substring(2)}posts?include=${modIds}&per_page=100&orderby=include"
            val request: WebRequest = TextWebRequest(url, ModsResponseListener(this), ModsErrorListener(this))
            // Every fetch shares one queue, so its threads are started only once.
            val queue = WebRequestQueues.sharedQueue(requireContext())

            // Enqueue the request: cached requests go to the cache queue, others straight to the network queue.
            request.queue = queue
            // Access to currentRequests is serialized on the set itself, so concurrent adds and
            // removals from other threads do not interleave.
            synchronized(queue.currentRequests) {
                queue.currentRequests.add(request)
            }
            // incrementAndGet gives each request a distinct, increasing sequence number.
            request.sequence = queue.sequenceGenerator.incrementAndGet()
            request.addMarker("add-to-queue")
            queue.sendEvent(request, 0)
            if (!request.shouldCache) {
                queue.networkQueue.add(request)
            } else {
                queue.cacheQueue.add(request)
            }
        } else {
            // The adapter is attached before the list is made visible, so the grid appears with
            // its items already in place.
            setUpAdapter()
            showList()
        }
    }

    fun showList() {
        fragmentModsBinding.recyclerViewMods.visibility = View.VISIBLE
        // INVISIBLE, not GONE, keeps the progress bar's space in the layout.
        fragmentModsBinding.progressBarMods.visibility = View.INVISIBLE
    }

    fun setUpAdapter() {
        fragmentModsBinding.recyclerViewMods.adapter = ModsAdapter(ModStore.mods, object : ModClickListener {
            override fun onModClick(position: Int) {
                // Set before navigating so the next screen reads this mod. position must be a
                // valid index into ModStore.mods.
                ModStore.selectedMod = ModStore.mods[position]
                NavHostFragment.findNavController(this@ModsFragment).navigate(R.id.action_modsFragment_to_detailsFragment)
            }
        })
    }

    companion object {
        const val UNSET = 0b0
    }
}
