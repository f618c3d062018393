// Stand-in for the SDK's link highlighter type (edna chat SDK; its markdown module is not in the tree): what makes the links in a message tappable (LinkifyLinksHighlighter in the tree).
package edna.chatcenter.ui.visual.markdown

import android.widget.TextView

interface LinksHighlighter {
    fun highlightAllTypeOfLinks(textView: TextView)
}
