/*
 * Connects the checkout fragment to results published through the activity router's result buffer.
 * It first polls until the router exposes the buffer. It then launches four flows in
 * lifecycleScope: a selected address id, an auth confirmation result, a delivery request bundle
 * and a favourite pickup result. Null items are skipped, and collection ends with the scope.
 */
package ru.sylalio.lanmenix.checkout

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import app.config.RemoteConfigKey
import pickup.favorite.PickupFavoriteResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import navigation.AuthNavigator as AuthRoute
import routing.requireActivityRouter
import state.PendingNavigation
import app.ui.FlowUtils
import ru.sylalio.lanmenix.checkout.CheckoutOrderFragment.DeliveryRequestCollector
import ru.sylalio.lanmenix.checkout.CheckoutOrderFragment.PickupResultCollector

internal suspend fun CheckoutOrderFragment.observeFragmentResults(
    stateCheckIntervalMs: Long,
    lifecycleScope: LifecycleCoroutineScope,
    fragment: CheckoutOrderFragment,
) {
    // Poll until the router's result buffer is available.
    var resultBuffer = requireActivityRouter()?.callbacks
    // There is no retry limit. With a 50 ms interval and the buffer ready on the third check, this
    // waits 100 ms. If the buffer never appears, it suspends until the coroutine is cancelled.
    while (resultBuffer == null) {
        delay(stateCheckIntervalMs)
        resultBuffer = requireActivityRouter()?.callbacks
    }

    FlowUtils
        .onEachNonNull(resultBuffer.getResultFlow<Int>(Int::class.javaObjectType.name, "address_extra")) {
            getPickupViewModelOf(fragment)?.selectById(it)
        }.launchIn(lifecycleScope)

    FlowUtils
        .onEachNonNull(
            resultBuffer.getResultFlow<AuthRoute.ConfirmationResult>(
                AuthRoute.ConfirmationResult::class.java.name,
                "auth_confirmation_result",
            ),
        ) { result ->
            if (result.isNotEmpty() ||
                getRemoteConfigOf(fragment).getBoolean(RemoteConfigKey.RC_IS_CHECKOUT_ALLOWED_WITHOUT_PHONE_CONFIRMATION)
            ) {
                // Phone confirmation is queued when the result is non-empty, or when remote config
                // allows checkout without confirmation.
                setPendingNavigation(fragment, PendingNavigation.PhoneConfirmation)
            }
        }.launchIn(lifecycleScope)

    FlowUtils
        .onEachNonNull(
            resultBuffer.getResultFlow(Bundle::class.java.name, "delivery_request_fragment_result"),
            DeliveryRequestCollector(fragment),
        ).launchIn(lifecycleScope)

    FlowUtils
        .onEachNonNull(
            resultBuffer.getResultFlow(
                PickupFavoriteResult::class.java.name,
                "CheckoutOrderFragment:favorite_points_dialog",
            ),
            PickupResultCollector(fragment),
        ).launchIn(lifecycleScope)
}
