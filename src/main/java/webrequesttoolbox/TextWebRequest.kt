/*
 * Passes the response body unchanged to Listener, which WebRequestQueue calls on its looper's
 * thread.
 */
package webrequesttoolbox

import webrequest.WebRequest

/** A request whose response is handed to listener as text. */
class TextWebRequest(url: String, private val listener: Listener, errorListener: ErrorListener) :
    WebRequest(url, errorListener) {

    override fun deliverResponse(text: String) = listener.onResponse(text)

    fun interface Listener {
        fun onResponse(response: String)
    }
}
