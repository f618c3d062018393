// Stands in for the view binding of the edna chat SDK's chat layout (ecc_fragment_chat; the SDK's layout and its generated binding are not in the tree): the views the chat fragment's pieces in the tree use, built in code.
package edna.chatcenter.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton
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
    val recordButton: VoiceRecordButton,
    val sendMessage: ImageButton,
    val chatBackButton: ImageButton,
    val subtitle: TextView,
    val swipeRefresh: SwipeRefresh,
    val quotePast: ImageView,
    val quoteLayout: LinearLayout,
    val quoteHeader: TextView,
    val quoteText: TextView,
    val quoteImage: ImageView,
    val quoteButtonPlayPause: ImageButton,
    val quoteSlider: Slider,
    val quoteDuration: TextView,
    val quoteClear: ImageButton,
    val unreadMsgUpButtonCount: TextView,
    val recordView: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The included error layout: a container with the error's text. */
    class ErrorLayout(val errorLayout: FrameLayout)

    /** The history's pull-to-refresh container: holds the list and shows a spinner over it while refreshing. */
    class SwipeRefresh(context: android.content.Context) : FrameLayout(context) {
        private val spinner = ProgressBar(context).apply { visibility = View.GONE }
        var isRefreshing: Boolean = false
            set(value) {
                field = value
                spinner.visibility = if (value) View.VISIBLE else View.GONE
                spinner.bringToFront()
            }

        init {
            addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_HORIZONTAL))
        }
    }

    companion object {
        /**
         * A generated view binding inflates the layout from XML and finds each view by its id;
         * this one builds plain views in code with no ids and no layout attributes, so a lookup by
         * id under the root finds none of them. Generated code also calls addView on the parent
         * whenever attachToParent is true, so a null parent throws there, while this one skips the
         * attach.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EccFragmentChatBinding {
            val context = inflater.context
            // The SDK's layout fills what its host gives it (match_parent), also where the host only sets a bound.
            val root = object : LinearLayout(context) {
                private fun fill(spec: Int) = if (View.MeasureSpec.getMode(spec) == View.MeasureSpec.AT_MOST) View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec), View.MeasureSpec.EXACTLY) else spec
                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec))
            }.apply { orientation = LinearLayout.VERTICAL }
            val searchBar = EditText(context).apply { visibility = View.GONE }
            val recycler = RecyclerView(context)
            val swipeRefresh = SwipeRefresh(context).apply { addView(recycler, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
            val back = ImageButton(context).apply { contentDescription = "<"; setImageResource(android.R.drawable.ic_media_previous) }
            val subtitle = TextView(context)
            val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; addView(back); addView(subtitle) }
            val quotePast = ImageView(context).apply { visibility = View.GONE }
            // The quote panel over the input: what the next message answers, or the voice message recorded for it.
            val quoteHeader = TextView(context)
            val quoteText = TextView(context)
            val quoteImage = ImageView(context).apply { visibility = View.GONE }
            val quotePlay = ImageButton(context).apply { visibility = View.GONE; setImageResource(android.R.drawable.ic_media_play) }
            val materialContext = android.view.ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
            val quoteSlider = Slider(materialContext).apply { visibility = View.GONE; valueTo = 1f }
            val quoteDuration = TextView(context).apply { visibility = View.GONE }
            val quoteClear = ImageButton(context).apply { contentDescription = "x"; setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
            val quoteTexts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(quoteHeader); addView(quoteText) }
            val quoteLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; visibility = View.GONE }
            listOf(quotePast, quoteImage, quotePlay, quoteTexts, quoteSlider, quoteDuration, quoteClear).forEach {
                quoteLayout.addView(it, LinearLayout.LayoutParams(if (it === quoteTexts || it === quoteSlider) 0 else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, if (it === quoteTexts || it === quoteSlider) 1f else 0f))
            }
            val unreadCount = TextView(context).apply { visibility = View.GONE }
            val recordView = TextView(context).apply { visibility = View.GONE; text = "●" }
            val progress = ProgressBar(context)
            val typing = TextView(context).apply { visibility = View.GONE; setText(edna.chatcenter.ui.R.string.ecc_consult_typing) }
            val scrollDown = ImageButton(context).apply { visibility = View.GONE; setImageResource(android.R.drawable.arrow_down_float) }
            val empty = FrameLayout(context).apply { visibility = View.GONE }
            val bottom = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            val attach = ImageButton(context).apply { contentDescription = "+" }
            val input = EditText(context).apply { maxLines = 1 }
            val record = VoiceRecordButton(context).apply { visibility = View.GONE; contentDescription = "mic"; setImageResource(android.R.drawable.ic_btn_speak_now) }
            val send = ImageButton(context).apply { contentDescription = ">"; isEnabled = false }
            val welcome = TextView(context).apply { visibility = View.GONE; setText(edna.chatcenter.ui.R.string.ecc_empty_chat_placeholder_title) }
            val error = ErrorLayout(FrameLayout(context).apply { visibility = View.GONE; addView(TextView(context)) })
            listOf(attach, input, record, send).forEach {
                bottom.addView(it, LinearLayout.LayoutParams(if (it === input) 0 else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, if (it === input) 1f else 0f))
            }
            root.addView(header)
            root.addView(searchBar)
            root.addView(progress)
            root.addView(swipeRefresh, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(scrollDown)
            root.addView(typing)
            root.addView(empty)
            root.addView(welcome)
            root.addView(error.errorLayout)
            root.addView(unreadCount)
            root.addView(quoteLayout)
            root.addView(recordView)
            root.addView(bottom)
            if (attachToParent) parent?.addView(root)
            return EccFragmentChatBinding(root, searchBar, recycler, scrollDown, progress, empty, typing, welcome, error, bottom, attach, input, record, send, back, subtitle, swipeRefresh, quotePast,
                quoteLayout, quoteHeader, quoteText, quoteImage, quotePlay, quoteSlider, quoteDuration, quoteClear, unreadCount, recordView)
        }
    }
}
