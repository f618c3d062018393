package app.subscription.preorder

import android.widget.TextView
import app.binding.TalviRioScreenBinding
import app.navigation4.NavigationEvent
import app.navigation4.ResultBuffer
import app.offers.subscription.TalviRioPreorder
import app.offers.subscription.TalviRioPreorderChanges
import app.offers.subscription.TalviRioPreorderPosition
import app.order.repo.CancelOrderRepo
import app.ui.LinkTextBuilder
import app.ui.setStyledText as setLinkedText
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import ru.sylalio.lanmenix.designsystem.order.LanmenixErrorInformerView
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

// SubscriptionPreorderFragment's names for its view model, the next order and its layout's views.

/** The next order's positions. */
internal val TalviRioPreorder.items: List<TalviRioPreorderPosition> get() = offers

/** The order's number, as its titles show it. */
internal val TalviRioPreorder.orderId: String get() = orderNumber

internal val TalviRioPreorder.totalCost: Double get() = price + deliveryPrice

/** The delivery's cost (0: free). */
internal val TalviRioPreorder.resultCost: Double get() = deliveryPrice

internal val TalviRioPreorder.pickupAddress: String get() = pickupName

/** What changed since the last order, as the screen's notes show it. */
internal val TalviRioPreorder.details: TalviRioPreorderChanges get() = changes

internal val TalviRioPreorderChanges.infoMessage: String get() = allChanges
internal val TalviRioPreorderChanges.errorMessage: String get() = positions
internal val TalviRioPreorderChanges.paymentText: String get() = price
internal val TalviRioPreorderChanges.deliveryNote: String get() = deliveryPrice
internal val TalviRioPreorderChanges.comment: String get() = deliveryTime

/** The main button confirms the next order. */
internal fun PreorderViewModel.onPrimaryAction() = confirmPreorder()

/** The cancel dialog's answer (a CancelOrderRepo) cancels the order. */
internal fun PreorderViewModel.handleCancelOrder(answer: Any) {
    (answer as? CancelOrderRepo)?.let(::submitOrder)
}

/**
 * The view model's one-off effects as the screen reads them: a cancelled order (with the chat or without) and a
 * confirmed one open the order's history, a failed cancel the order list. An effect already handed out (the one
 * replayed when the screen collects again) comes as null.
 */
internal val PreorderViewModel.orderState: Flow<EventWrapper<ProfileEvent>?>
    get() = effects.map { wrapper ->
        val action = wrapper.getContentIfNotHandled() ?: return@map null
        EventWrapper(
            when (action) {
                is PreorderAction.CancelPreOrderSuccess ->
                    if (action.chatVisible) ProfileEvent.Authorized(action.id) else ProfileEvent.Anonymous(action.id)
                is PreorderAction.ConfirmPreorderOffers -> ProfileEvent.Authorized(action.id)
                PreorderAction.CancelPreorderFail -> ProfileEvent.Empty
            }
        )
    }

/** A result flow of the router's buffer, as the screen collects the cancel dialog's answer. */
internal fun ResultBuffer.flowFor(className: String, tag: String): MutableSharedFlow<NavigationEvent<Any>> =
    getResultFlow(className, tag)

internal fun TextView.setStyledText(text: String, build: LinkTextBuilder.() -> Unit, crashHandler: () -> Unit) =
    setLinkedText(text, build, crashHandler)

internal var LanmenixErrorInformerView.text: String
    get() = titleTextView?.text?.toString().orEmpty()
    set(value) = setText(value)

internal val TalviRioScreenBinding.paymentSubscriptionPreorderTextView: TextView get() = totalLabel
internal val TalviRioScreenBinding.talviRioPreorderProgressBar: ProgressBarWithBlockingView get() = progressBar
