/*
 * Clickable span for links in the parts order text. A tap sends the link id and value as a
 * LinkClickedEvent to the fragment's view model. Drawing uses the main bank green colour and turns
 * off the underline.
 */
package app.payment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import spay.sdk.R

internal class LinkClickableSpan(
    val fragment: BnplPartsOrderFragment,
    val linkId: Int,
    val linkValue: String
) : ClickableSpan() {
    override fun onClick(widget: View) = with(fragment) {
        getViewModel().handleEvent(LinkClickedEvent(linkId, linkValue))
    }

    override fun updateDrawState(ds: TextPaint) = with(ds) {
        color = ResourcesCompat.getColor(
            fragment.resources,
            R.color.spay_main_bank_green_color,
            /* theme = */ null
        )
        isUnderlineText = false
    }
}
