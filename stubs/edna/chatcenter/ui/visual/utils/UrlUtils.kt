// Stand-in for the SDK's URL helper (edna chat SDK; its core is not in the tree): finds web links and deep links in a message's text.
package edna.chatcenter.ui.visual.utils

import android.util.Patterns
import java.util.regex.Pattern

class UrlUtils {
    /** The pattern of web links in a message's text. */
    fun getWebUrl(): Pattern = Patterns.WEB_URL

    /** The first link in [text] with an app's own scheme (not http or https), to open in the client's app. */
    fun extractDeepLink(text: String?): String? =
        text?.let { DEEP_LINK.findAll(it).map { match -> match.value }.firstOrNull { link -> !link.startsWith("http") } }

    private companion object {
        val DEEP_LINK = Regex("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+")
    }
}
