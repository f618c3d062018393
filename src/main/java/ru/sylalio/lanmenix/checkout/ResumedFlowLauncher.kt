/*
 * Collects the order-result flow into the fragment while its view is RESUMED. Collection restarts
 * on each resume and is cancelled on pause.
 */
package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import app.order.repo.ProceedOrderRepo

suspend fun ResumedFlowLauncher(
    fragment: Fragment,
    proceedOrderResult: Flow<ProceedOrderRepo>,
    checkoutFragment: CheckoutOrderFragment
) {
    // This call returns only once the view lifecycle is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        FlowCollectingCoroutine(proceedOrderResult, checkoutFragment)
    }
}
