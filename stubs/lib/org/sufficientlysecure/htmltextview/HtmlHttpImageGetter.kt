// Stand-in for org.sufficientlysecure:html-textview, which no registry here serves: only what the app calls.
package org.sufficientlysecure.htmltextview

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import java.net.URL
import kotlin.concurrent.thread

/** Loads each <img> over HTTP off the main thread and shows it in textView when it arrives. */
class HtmlHttpImageGetter(private val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(source: String): Drawable {
        val image = LevelListDrawable()
        thread(isDaemon = true) {
            val bitmap = runCatching { URL(source).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            if (bitmap != null) textView.post {
                image.addLevel(0, 0, BitmapDrawable(textView.resources, bitmap))
                image.setBounds(0, 0, bitmap.width, bitmap.height)
                textView.text = textView.text
            }
        }
        return image
    }
}
