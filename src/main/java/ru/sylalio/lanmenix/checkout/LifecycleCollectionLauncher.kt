/*
 * Suspends until the fragment's view lifecycle is destroyed. The success-event collection restarts
 * each time the view reaches RESUMED and is cancelled when it drops below that state.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import payment.order.PaymentState

/**
 * Коллектит [successEvent], пока view фрагмента в состоянии RESUMED.
 */
suspend fun LifecycleCollectionLauncher(
    f: Fragment,
    successEvent: Flow<PaymentState>,
    checkoutOrderFragment: CheckoutOrderFragment
) {
    // Reading viewLifecycleOwner throws if the fragment has no view yet.
    f.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        SuccessEventFlowCollectingJob(successEvent, checkoutOrderFragment).execute()
    }
}
