/*
 * Makes one WebRequestQueue lazily and caches it; later calls ignore their context and return the
 * first queue.
 */
package webrequesttoolbox

import android.content.Context
import webrequest.WebRequestQueue

object WebRequestQueues {
    private var queue: WebRequestQueue? = null

    /** The one started queue, made on the first call; it delivers on the context's main thread. */
    fun sharedQueue(context: Context) = queue ?: WebRequestQueue(context.mainLooper).apply { start() }.also { queue = it }
}
