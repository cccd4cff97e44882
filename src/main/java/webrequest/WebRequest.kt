/*
 * Base for requests, holding the URL and the error callback; subclasses supply deliverResponse,
 * and WebRequestQueue calls exactly one of deliverResponse or deliverError for each fetch.
 */
package webrequest

import android.util.Log

/** A request for the text at url. A WebRequestQueue fetches it and hands on the result. */
abstract class WebRequest(val url: String, private val errorListener: ErrorListener) {
    var queue: WebRequestQueue? = null
    var sequence = 0
    var shouldCache = true

    fun addMarker(tag: String) {
        // Logs at verbose level under the tag WebRequest, for example "#3 cache-miss".
        Log.v("WebRequest", "#$sequence $tag")
    }

    /** Called on the main thread with the body of a successful response. */
    abstract fun deliverResponse(text: String)

    /** Called on the main thread when the request failed. */
    fun deliverError(error: Throwable) = errorListener.onErrorResponse(error)

    fun interface ErrorListener {
        fun onErrorResponse(error: Throwable)
    }
}
