// Stand-in for org.sufficientlysecure:html-textview, which no registry here serves: only what the app calls.
package org.sufficientlysecure.htmltextview

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/** Shows HTML with its links; with an OnClickATagListener set, a link tap calls it instead of opening the link. */
class HtmlTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var onClickATagListener: OnClickATagListener? = null

    fun setOnClickATagListener(listener: OnClickATagListener) {
        onClickATagListener = listener
    }

    fun setHtml(html: String, imageGetter: Html.ImageGetter?) {
        // No tag handler is passed here, so only Android's built-in tags render; the library's
        // setHtml passes its own handler, which adds lists, code blocks and tables.
        val text = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null))
        for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
            val tap = object : URLSpan(link.url) {
                override fun onClick(widget: View) {
                    onClickATagListener?.onClick(widget, url) ?: super.onClick(widget)
                }
            }
            text.setSpan(tap, text.getSpanStart(link), text.getSpanEnd(link), text.getSpanFlags(link))
            text.removeSpan(link)
        }
        setText(text)
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun interface OnClickATagListener {
        fun onClick(widget: View, href: String?)
    }
}
