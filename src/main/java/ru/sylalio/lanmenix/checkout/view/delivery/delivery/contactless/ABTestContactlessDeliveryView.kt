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

    fun renderViewState(viewState: ContactlessViewState){
        when(viewState){
            ContactlessViewState.HiddenState -> {
                // Hidden collapses the row with GONE and leaves checked, enabled and data as they
                // were, so a later state must set all of them again.
                visibility = View.GONE
            }
            ContactlessViewState.DisabledState -> {
                visibility = View.VISIBLE
                // Disabled forces the switch off as well as locked, so a checked value from an
                // earlier enabled state never stays shown.
                isEnabled = false
                isChecked = false
                setData(
                    data = SwitcherInformerData(
                        header = context.getString(StringRes.contactless_delivery_title),
                        content = context.getString(StringRes.contactless_delivery_subtitle_disabled)
                    )
                )
            }
            is ContactlessViewState.EnabledState -> {
                visibility = View.VISIBLE
                isEnabled = true
                isChecked = viewState.isChecked
                // Enabled state shows only the title; the empty content clears any subtitle left
                // over from the disabled state.
                setData(
                    data = SwitcherInformerData(
                        header = context.getString(StringRes.contactless_delivery_title),
                        content = ""
                    )
                )
            }
        }
    }
}
