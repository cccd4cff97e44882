// Stand-in for com.mindorks.android:prdownloader, which no registry here serves: only what the app calls.
package com.downloader

/**
 * This cancelAll does nothing, whereas the library's version stops and removes every download it
 * is running or holding.
 */
object PRDownloader {
    /** Cancels every queued download. The app queues none through this stand-in, so there is nothing to cancel. */
    fun cancelAll() {}
}
