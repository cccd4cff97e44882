package webrequesttoolbox

import android.content.Context
import webrequest.WebRequestQueue

object WebRequestQueues {
    /** A started queue that delivers on the context's main thread. */
    fun newQueue(context: Context) = WebRequestQueue(context.mainLooper).apply { start() }
}
