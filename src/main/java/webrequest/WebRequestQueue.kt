/*
 * Runs requests on two daemon threads chained by blocking queues, and posts each result through a
 * Handler to the given looper's thread, where listeners may touch views.
 */
package webrequest

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * Requests are added to cacheQueue or networkQueue. Nothing is cached, so the cache thread passes
 * its requests on to the network thread, which fetches each over HTTP and delivers the text or the
 * error on the main thread, where the request leaves currentRequests.
 */
class WebRequestQueue(mainLooper: Looper) {
    val currentRequests = HashSet<WebRequest>()
    val sequenceGenerator = AtomicInteger()
    val cacheQueue = LinkedBlockingQueue<WebRequest>()
    val networkQueue = LinkedBlockingQueue<WebRequest>()
    private val mainHandler = Handler(mainLooper)

    fun sendEvent(request: WebRequest, event: Int) = request.addMarker("event $event")

    /**
     * Call only once: every call starts two more threads that compete for the same queues.
     */
    fun start() {
        thread(isDaemon = true) {
            while (true) networkQueue.put(cacheQueue.take().also { it.addMarker("cache-miss") })
        }
        thread(isDaemon = true) {
            // A single network thread means fetches run one at a time, in the order they reached
            // networkQueue.
            while (true) fetch(networkQueue.take())
        }
    }

    private fun fetch(request: WebRequest) {
        // runCatching turns any failure, including a malformed URL or a bad status, into a failed
        // Result that goes to deliverError.
        val result = runCatching {
            val connection = URL(address(request.url)).openConnection() as HttpURLConnection
            try {
                // Only 200 counts as success; for example, a 404 becomes IOException("HTTP 404").
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
                connection.inputStream.bufferedReader().readText()
            } finally {
                connection.disconnect()
            }
        }
        mainHandler.post {
            synchronized(currentRequests) { currentRequests.remove(request) }
            result.fold(request::deliverResponse, request::deliverError)
        }
    }

    companion object {
        /** Set to scheme://host[:port], this system property sends every request there, with its own path and query. */
        const val HOST_PROPERTY = "webrequest.host"

        fun address(url: String) = System.getProperty(HOST_PROPERTY)?.let { it + URL(url).file } ?: url
    }
}
