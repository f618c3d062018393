// Stand-ins for the pay SDK's no-card screen pieces (the pay SDK's internals are not fetched): its view model, its
// states and the binding of spay_layout_no_card. Cancel leaves the SDK through the reducer.
package app.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.R

/** The user cancels on the no-card screen. */
object NoCardCancelClickEvent : ScreenEvent()

/** Whether the no-card screen waits for the pay service. */
data class NoCardScreenState(val isLoading: Boolean)

/** The no-card screen's texts. */
data class NoCardContent(val title: String, val subtitle: String)

internal class NoCardViewModel : BaseViewModel() {
    val screenState = MutableStateFlow(NoCardScreenState(isLoading = false))

    val contentState = MutableStateFlow<NoCardContent?>(null)

    override fun onEvent(event: ScreenEvent) {
        if (event == NoCardCancelClickEvent) reducer.dispatch(NavigateBackEffect) else super.onEvent(event)
    }
}

internal fun NoCardFragment.handleState(state: NoCardScreenState) {
    binding.cancelButton.isEnabled = !state.isLoading
}

/** Views of spay_layout_no_card. */
internal class NoCardBinding(
    private val rootView: View,
    val title: TextView,
    val subtitle: TextView,
    val cancelButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    fun render(content: NoCardContent) {
        title.text = content.title
        subtitle.text = content.subtitle
    }

    companion object {
        fun inflate(inflater: LayoutInflater): NoCardBinding {
            val view = inflater.inflate(R.layout.spay_layout_no_card, null, false)
            return NoCardBinding(
                view,
                view.findViewById(R.id.spay_slnc_title),
                view.findViewById(R.id.spay_slnc_subtitle),
                view.findViewById(R.id.spay_slnc_mb_cancel),
            )
        }
    }
}
