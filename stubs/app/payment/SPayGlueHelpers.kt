// Stand-ins for the pay SDK's helper list pieces that the glue's delegates name (the pay SDK's internals are not
// fetched): the helpers the pay service offers when no card fits (a promo banner, another way to pay), shown one
// row each in spay_rv_item_single_helper. The unpaid stand-in sends no helpers, so no row is built.
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import spay.sdk.databinding.SpayRvItemSingleHelperBinding

/** A delegate of a list adapter: builds and binds the rows of one kind of item. */
abstract class BaseAdapterDelegate<I : Any, B : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> B,
) {
    class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    abstract fun isForViewType(item: Any): Boolean

    abstract fun getItemId(item: I): Int

    abstract fun bind(binding: B, item: I)

    fun onCreateViewHolder(parent: ViewGroup): Holder<B> =
        Holder(bindingFactory(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    fun onBindViewHolder(holder: Holder<B>, item: Any) = bind(holder.binding, item as I)
}

/** A helper row: its picture, title, subtitle and the banner it opens. */
data class HelperItem(val imageUrl: String?, val title: String?, val subtitle: String?, val helpType: ResultModel)

/** A helper row that offers another way to pay. */
data class SecondaryHelperItem(val imageUrl: String?, val title: String?, val subtitle: String?)

fun interface SecondaryHelperItemListener {
    fun onItemClick(item: SecondaryHelperItem, position: Int?)
}

typealias HelperItemBinding = SpayRvItemSingleHelperBinding
typealias SecondaryHelperItemBinding = SpayRvItemSingleHelperBinding

/** Inflates a helper row (HelperItemAdapterDelegate). */
internal val HelperItemBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> HelperItemBinding =
    { inflater, parent, attach -> SpayRvItemSingleHelperBinding.inflate(inflater, parent, attach) }

/** Hands the banner of a successful result on (ResultDispatchLambda: to the screen's view model). */
internal fun ((ResultModel) -> Unit).dispatchResult(result: Result<ResultModel>) {
    result.getOrNull()?.let(::invoke)
}

/** The session's loader of the helper rows' pictures. */
fun SdkSession.imageComponent(): ImageComponent = ImageComponent()

class ImageComponent {
    fun loadImage(url: String?, view: ImageView) {
        view.load(url)
    }
}

/** A description's text as the screen shows it: a plain [Text] as it is; no other kind of description is written. */
fun OtpDescription.format(context: android.content.Context): String = (this as? Text)?.text.orEmpty()

/** The SDK's loading screen: a spinner with a message, or the logo while there is none (LoadingStateCollector). */
class LoadingScreenBinding(
    val root: android.view.View,
    val spaySllGroupSpinner: android.view.View,
    val spaySllLottieSpayLogo: android.view.View,
    val messageView: android.widget.TextView,
)

abstract class LoadingScreen : androidx.fragment.app.Fragment() {
    abstract val binding: LoadingScreenBinding
}

/** An OTP hint the user may close (HintsAdapter). */
typealias Hint = HintHelperItem

/** The views of hint_helper: the hint's text and its close button. */
class HintHelperBinding private constructor(
    private val rootView: android.view.View,
    val text: android.widget.TextView,
    val close: android.widget.Button,
) : ViewBinding {
    override fun getRoot(): android.view.View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HintHelperBinding {
            val view = inflater.inflate(spay.sdk.R.layout.hint_helper, parent, attachToParent)
            return HintHelperBinding(
                view,
                view.findViewById(spay.sdk.R.id.spay_hint_text),
                view.findViewById(spay.sdk.R.id.spay_hint_close),
            )
        }
    }
}

internal class HintViewHolder(private val binding: HintHelperBinding, private val onClose: (Hint) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(hint: Hint) {
        binding.text.text = hint.text.format(binding.root.context)
        binding.close.setOnClickListener { onClose(hint) }
    }
}

/** The list of OTP hints: each row shows its text and closes through [onClose]. */
internal abstract class HintsBaseAdapter(
    private val onClose: (Hint) -> Unit,
    diffCallback: PaymentItemDiffCallback,
) : androidx.recyclerview.widget.ListAdapter<Hint, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? HintViewHolder)?.bind(getItem(position))
    }
}
