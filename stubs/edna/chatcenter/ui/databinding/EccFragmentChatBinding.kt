// Stands in for the view binding of the edna chat SDK's chat layout (ecc_fragment_chat; the SDK's layout and its generated binding are not in the tree): the views the chat fragment's pieces in the tree use, built in code.
package edna.chatcenter.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class EccFragmentChatBinding private constructor(
    private val rootView: LinearLayout,
    val searchBar: EditText,
    val chatItemsRecycler: RecyclerView,
    val scrollDownButton: ImageButton,
    val progressBar: ProgressBar,
    val flEmpty: FrameLayout,
    val typingView: TextView,
    val welcome: TextView,
    val chatErrorLayout: ErrorLayout,
    val bottomLayout: LinearLayout,
    val addAttachment: ImageButton,
    val inputEditView: EditText,
    val recordButton: ImageButton,
    val sendMessage: ImageButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The included error layout: a container with the error's text. */
    class ErrorLayout(val errorLayout: FrameLayout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EccFragmentChatBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val searchBar = EditText(context).apply { visibility = View.GONE }
            val recycler = RecyclerView(context)
            val progress = ProgressBar(context)
            val typing = TextView(context).apply { visibility = View.GONE; setText(edna.chatcenter.ui.R.string.ecc_consult_typing) }
            val scrollDown = ImageButton(context).apply { visibility = View.GONE; setImageResource(android.R.drawable.arrow_down_float) }
            val empty = FrameLayout(context).apply { visibility = View.GONE }
            val bottom = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            val attach = ImageButton(context).apply { contentDescription = "+" }
            val input = EditText(context).apply { maxLines = 1 }
            val record = ImageButton(context).apply { visibility = View.GONE }
            val send = ImageButton(context).apply { contentDescription = ">"; isEnabled = false }
            val welcome = TextView(context).apply { visibility = View.GONE; setText(edna.chatcenter.ui.R.string.ecc_empty_chat_placeholder_title) }
            val error = ErrorLayout(FrameLayout(context).apply { visibility = View.GONE; addView(TextView(context)) })
            listOf(attach, input, record, send).forEach {
                bottom.addView(it, LinearLayout.LayoutParams(if (it === input) 0 else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, if (it === input) 1f else 0f))
            }
            root.addView(searchBar)
            root.addView(progress)
            root.addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(scrollDown)
            root.addView(typing)
            root.addView(empty)
            root.addView(welcome)
            root.addView(error.errorLayout)
            root.addView(bottom)
            if (attachToParent) parent?.addView(root)
            return EccFragmentChatBinding(root, searchBar, recycler, scrollDown, progress, empty, typing, welcome, error, bottom, attach, input, record, send)
        }
    }
}
