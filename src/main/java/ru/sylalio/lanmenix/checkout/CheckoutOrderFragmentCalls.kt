package ru.sylalio.lanmenix.checkout

import androidx.core.view.isVisible
import app.user.model.UserState
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel
import stepnavigation.CheckoutFlow

// Members of the order form and its model that the form's collectors and jobs call.

/** The recipient block's state under the name the form's resumed-collector job uses. */
internal typealias RecipientState = AnotherRecipientViewModel.RecipientState

fun CheckoutOrderFragment.Companion.getCheckoutViewModelOf(fragment: CheckoutOrderFragment): CheckoutOrderViewModel =
    fragment.checkoutViewModel

fun CheckoutOrderFragment.Companion.checkInstallmentAvailable(fragment: CheckoutOrderFragment): Boolean =
    fragment.checkInstallmentAvailable()

/** The another-recipient block shows unless the recipient state is hidden. */
internal fun CheckoutOrderFragment.Companion.applyRecipientStatus(fragment: CheckoutOrderFragment, state: RecipientState) {
    getBindingOf(fragment).anotherRecipientView.isVisible = state != AnotherRecipientViewModel.RecipientState.Hidden
}

internal suspend fun recipientStateCollectionJob(flow: Flow<Any?>, fragment: CheckoutOrderFragment) =
    RecipientStateCollectionJob(flow, fragment)()

fun CheckoutOrderFragment.openPickupTab(tab: Int) = openPickupTabStatic(tab)

val CheckoutOrderFragment.checkoutFlow: CheckoutFlow get() = CheckoutFlow()

private val userStates = java.util.WeakHashMap<CheckoutOrderViewModel, UserState>()

/** The user's state as the form last saw it. */
fun CheckoutOrderViewModel.setUserState(state: UserState) { userStates[this] = state }
