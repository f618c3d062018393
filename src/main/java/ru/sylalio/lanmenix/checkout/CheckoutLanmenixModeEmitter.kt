/*
 * Collects mode states from a flow and shows or hides the fragment's lanmenixModeTextView for each
 * one.
 */
package ru.sylalio.lanmenix.checkout

import android.view.View
import eaptekamode.LanmenixModeState
import kotlinx.coroutines.flow.FlowCollector

internal class CheckoutLanmenixModeEmitter<T>(
    private val fragment: ABTestCheckoutOrderFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emissions that are not LanmenixModeState throw ClassCastException here.
        @Suppress("UnsafeCast")
        value as LanmenixModeState
        // Visible only when cashOption is non-null and isMoneyBackRequired returns true; a null
        // option or false gives GONE.
        fragment.binding.lanmenixModeTextView.visibility =
            if (value.cashOption()?.isMoneyBackRequired() == true) View.VISIBLE else View.GONE
    }
}
