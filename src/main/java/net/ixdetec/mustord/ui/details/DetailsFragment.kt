/*
 * Shows the selected mod's title, picture and HTML description, and drives a progress bar that
 * advances on a timer with no other work behind it. Tapping install either opens the files dialog
 * or, once ModStore reports a download, runs a checking chain. A value stored under MODS_TAG on
 * the current back stack entry runs an unpacking chain instead. Each chain schedules its own next
 * step until the bar reaches max, then swaps the progress views back for the install button with
 * new text. Both chains hang off progressJob, which onDestroy cancels along with pending downloads
 * and the shared ModStore selection.
 */
package net.ixdetec.mustord.ui.details

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.AppState
import com.downloader.PRDownloader
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import databinding.FragmentDetailsBinding
import go.craft.houses.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView
import storage.ProcessTimings
import store.ModStore
import java.io.File

class DetailsFragment : Fragment() {

    companion object {
        const val INITIAL_PROGRESS = 0
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentDetailsBinding: FragmentDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_details, container, false)

        // Looks up a required child view; a missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Each lookup fails fast with the resource name instead of handing a null into the
        // binding.
        val buttonInstall = requireChild<MaterialButton>(R.id.buttonInstall)
        val htmlTextViewDescription = requireChild<HtmlTextView>(R.id.htmlTextViewDescription)
        val imageViewModPicture = requireChild<ImageView>(R.id.imageViewModPicture)
        val progressBarDetails = requireChild<ProgressBar>(R.id.progressBarDetails)
        // The scroll view is only checked for presence; the binding has no field for it.
        requireChild<ScrollView>(R.id.scrollViewContent)
        val textViewBack = requireChild<TextView>(R.id.textViewBack)
        val textViewStatus = requireChild<TextView>(R.id.textViewStatus)
        val textViewTitleBig = requireChild<TextView>(R.id.textViewTitleBig)
        val textViewTitleSmall = requireChild<TextView>(R.id.textViewTitleSmall)

        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        fragmentDetailsBinding = FragmentDetailsBinding(
            constraintLayoutMain = view as ConstraintLayout,
            buttonInstall = buttonInstall,
            htmlTextViewDescription = htmlTextViewDescription,
            imageViewModPicture = imageViewModPicture,
            progressBarDetails = progressBarDetails,
            textViewBack = textViewBack,
            textViewStatus = textViewStatus,
            textViewTitleBig = textViewTitleBig,
            textViewTitleSmall = textViewTitleSmall
        )

        return fragmentDetailsBinding.constraintLayoutMain
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // run makes the binding the receiver, so the view names below are its fields.
        fragmentDetailsBinding.run {
            // selectedMod must be set before navigating here, otherwise this throws.
            val mod = ModStore.selectedMod!!
            textViewTitleBig.text = mod.title
            textViewTitleSmall.text = mod.title

            // A null or empty URL skips Picasso, leaving the image view as the layout defines it.
            mod.imageUrl?.let { url ->
                if (url.isNotEmpty()) {
                    Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.mod_details_placeholder)
                        .into(imageViewModPicture)
                }
            }

            // Taps are disabled and the link listener does nothing, so links in the description do
            // not open.
            htmlTextViewDescription.apply {
                setHtml(mod.description, HtmlHttpImageGetter(htmlTextViewDescription))
                isClickable = false
                setOnClickATagListener { _, _ -> }
            }

            // ModStore.isDownloaded picks the branch: true runs the checking chain, false opens
            // the files dialog.
            buttonInstall.setOnClickListener {
                if (ModStore.isDownloaded) {
                    // Hiding the button keeps a second tap from starting another chain.
                    progressBarDetails.progress = INITIAL_PROGRESS
                    showProgress()
                    imitateCheckingProcess()
                } else findNavController().navigate(R.id.action_detailsFragment_to_filesDialog)
            }

            textViewBack.setOnClickListener {
                findNavController().navigateUp()
            }

            val navController = findNavController()
            val currentBackStackEntry = navController.currentBackStackEntry

            // Any value stored under MODS_TAG starts unpacking; since LiveData hands its latest
            // value to each new observer, a recreated view with a stored value starts it again.
            if (currentBackStackEntry != null) {
                currentBackStackEntry.savedStateHandle.getLiveData<Any>("MODS_TAG")
                    .observe(viewLifecycleOwner) {
                        // Unpacking, like checking, starts from zero.
                        progressBarDetails.progress = INITIAL_PROGRESS
                        showProgress()
                        imitateUnpackingProcess()
                    }
            }
        }
    }

    override fun onDestroy() {
        // Cancels every queued download and deletes its temporary file
        PRDownloader.cancelAll()
        // Resetting the shared store means the next details screen starts with nothing downloaded
        // or selected.
        ModStore.isDownloaded = false
        ModStore.selectedFile = null
        // Cancelling the parent stops any running chain; a cancelled Job accepts no new children,
        // so this instance can run no further chains.
        progressJob.cancel()
        super.onDestroy()
    }

    /**
     * Returns the folder path for downloads, which depends on the API level.
     */
    fun getDownloadDirectory(): String {
        // From API 30 the public Downloads folder is used; below that, the app's own external
        // Downloads folder, whose null result throws through !! when storage is unavailable.
        val downloadDirectoryPath: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        } else {
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        }

        var modsDownloadDirectoryPath: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val modsDownloadDirectory = File(downloadDirectoryPath, "mods")
            if (modsDownloadDirectory.exists()) {
                // Old contents are removed bottom-up; the outcome is not used
                var failed = false
                // walkBottomUp visits children before parents and ends with the mods folder
                // itself, so the folder is removed too and then recreated empty by mkdir.
                for (nestedFile in modsDownloadDirectory.walkBottomUp()) {
                    if (!nestedFile.delete() && nestedFile.exists()) {
                        failed = true
                    }
                }
                modsDownloadDirectory.mkdir()
            } else {
                modsDownloadDirectory.mkdir()
            }
            modsDownloadDirectoryPath = modsDownloadDirectory.path
            // An empty .nomedia file keeps the media scanner from indexing the folder;
            // createNewFile does nothing if the file already exists.
            val noMediaFileToAvoidScanner = File(modsDownloadDirectory, ".nomedia")
            noMediaFileToAvoidScanner.createNewFile()
        }
        // Below API 30 the mods path stays null, so the Downloads path itself is returned.
        return modsDownloadDirectoryPath ?: downloadDirectoryPath
    }


    /**
     * Shared parent of every progress step from both chains.
     */
    val progressJob = Job()
    fun imitateCheckingProcess() {
        // Each call, and so each step, draws fresh random values, so steps can differ in length
        // and size.
        val duration = ProcessTimings.PROCESS_DURATION.random()
        val numberOfIterations = ProcessTimings.DELAY_QUANT.random()
        val progressBarDetails = fragmentDetailsBinding.progressBarDetails
        val delayPart = duration / numberOfIterations
        // With max 100 and 7 drawn iterations, progressPart is 14 by integer division; from 98
        // such a step asks for 112, which the bar clamps to 100, so the chain stops.
        val progressPart = progressBarDetails.max / numberOfIterations
        // The delay runs off the main thread. View updates switch back to Main. Every step is a
        // child of progressJob, so cancelling that Job stops the whole chain.
        CoroutineScope(Dispatchers.Main + progressJob).launch(Dispatchers.IO) {
            delay(delayPart)
            withContext(Dispatchers.Main) {
                // Reading progress back from the bar makes the bar the only running total between
                // steps.
                val progress = progressBarDetails.progress + progressPart
                updateProgress(progress)
                // Each step schedules the next by calling this method again. The chain ends only
                // once the clamped progress reaches max, or when progressJob is cancelled.
                if (progressBarDetails.progress < progressBarDetails.max) {
                    imitateCheckingProcess()
                } else {
                    // The shared counter rises on every finished check, and the rating dialog
                    // opens only on even values, so on every second completion, for example going
                    // from 1 to 2.
                    if (++AppState.actionInApp % 2 == 0) {
                        findNavController().navigate(R.id.action_detailsFragment_to_ratingDialog)
                    }
                    fragmentDetailsBinding.buttonInstall.text = getString(R.string.launch)
                    showButtonOnly()
                }
            }
        }
    }

    /**
     * Same stepping as the checking chain, but finishing only relabels the button to check, with
     * no counter or rating dialog.
     */
    fun imitateUnpackingProcess() {
        val duration = ProcessTimings.PROCESS_DURATION.random()
        val numberOfIterations = ProcessTimings.DELAY_QUANT.random()
        val progressBarDetails = fragmentDetailsBinding.progressBarDetails
        val delayPart = duration / numberOfIterations
        val progressPart = progressBarDetails.max / numberOfIterations
        CoroutineScope(Dispatchers.Main + progressJob).launch(Dispatchers.IO) {
            delay(delayPart)
            withContext(Dispatchers.Main) {
                val progress = progressBarDetails.progress + progressPart
                updateProgress(progress)
                if (progressBarDetails.progress < progressBarDetails.max) {
                    imitateUnpackingProcess()
                } else {
                    fragmentDetailsBinding.buttonInstall.text = getString(R.string.check)
                    showButtonOnly()
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the progress views appear without
     * shifting other views.
     */
    fun showProgress() {
        with(fragmentDetailsBinding) {
            buttonInstall.visibility = View.INVISIBLE
            progressBarDetails.visibility = View.VISIBLE
            textViewStatus.visibility = View.VISIBLE
        }
    }

    /**
     * Reverses showProgress; both chains call it once the bar reaches max.
     */
    private fun showButtonOnly() {
        with(fragmentDetailsBinding) {
            buttonInstall.visibility = View.VISIBLE
            progressBarDetails.visibility = View.INVISIBLE
            textViewStatus.visibility = View.INVISIBLE
        }
    }

    fun updateProgress(progress: Int) {
        fragmentDetailsBinding.progressBarDetails.progress = progress
        // The label uses the requested value, not the bar's clamped one, so a final step of 112
        // reads 112%.
        fragmentDetailsBinding.textViewStatus.text = "%s%%".format(progress)
    }
}
