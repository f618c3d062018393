/*
 * Renders a ContactlessState onto the switcher informer view through one method, renderViewState,
 * which callers run on each state change. Hidden removes the view from layout. Disabled shows it
 * unchecked and non-interactive with the disabled subtitle. Enabled shows it interactive, with the
 * checked flag from the state and an empty subtitle.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ru.sylalio.lanmenix.designsystem.informer.switcher.LanmenixSwitcherInformerView
import ru.sylalio.lanmenix.designsystem.informer.switcher.SwitcherInformerData
import app.resources2.StringRes

/**
 * State-regime of the Contactless delivery (ABTest)
 * */
class ABTestContactlessDeliveryView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) :
    LanmenixSwitcherInformerView(context, attributeSet, defStyleAttr) {

    fun renderViewState(viewState: ContactlessState){
        when(viewState){
            // Hidden changes only visibility and leaves the enabled flag, checked flag and text as
            // last rendered. Both visible branches set all three again.
            ContactlessState.Hidden -> {
                visibility = View.GONE
            }
            ContactlessState.Disabled -> {
                visibility = View.VISIBLE
                isEnabled = false
                // Always unchecked here, so a disabled switch never shows as on.
                setChecked(false)
                setData(
                    data = SwitcherInformerData(
                        title = context.getString(StringRes.contactless_delivery_title),
                        subtitle = context.getString(StringRes.contactless_delivery_subtitle_disabled)
                    )
                )
            }
            is ContactlessState.Enabled -> {
                visibility = View.VISIBLE
                isEnabled = true
                // Only the Enabled state carries a checked flag. The user's choice is restored
                // from the state on each render.
                setChecked(viewState.checked)
                setData(
                    data = SwitcherInformerData(
                        title = context.getString(StringRes.contactless_delivery_title),
                        subtitle = ""
                    )
                )
            }
        }
    }
}
