package edna.chatcenter.ui.visual.markdown

import android.content.Context
import android.text.util.Linkify
import android.widget.TextView

/** Makes web addresses, e-mails and phone numbers in a message tappable (Android's Linkify). */
class LinkifyLinksHighlighter(private val context: Context) : LinksHighlighter {
    override fun highlightAllTypeOfLinks(textView: TextView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    }
}
