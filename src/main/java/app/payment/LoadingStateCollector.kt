/*
 * Updates the loading screen from each OtpDescription: a non-blank formatted message shows the
 * spinner and text, while a blank one shows the logo instead.
 */
package app.payment

import android.content.Context
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(
    private val binder: LoadingScreen,
    private val context: Context
) : FlowCollector<OtpDescription> {
    override suspend fun emit(value: OtpDescription) = with(binder.binding) {
        // The description is formatted against context here and again below for the text itself.
        val hasMessage = value.format(context).isNotBlank()

        spaySllGroupSpinner.isVisible = hasMessage
        spaySllLottieSpayLogo.isVisible = hasMessage.not()
        // A 1.25 line-spacing multiplier is reapplied on every emission.
        messageView.setLineSpacing(0f, 1.25f)
        messageView.text = value.format(context)
    }
}
