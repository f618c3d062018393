package app.cart.content

import app.cart.state.CartState
import app.cart.state.CartViewState
import app.cart4.CartItemByType
import kotlinx.coroutines.CoroutineScope
import app.cart.sync.CartItem
import kotlin.jvm.internal.Ref

/**
 * Runs a cart side effect for the given items.
 *
 * There are two sub-flows depending on how many cart items are present:
 * - **Item count differs** (`items.size != content.cart.cartItems.size`): the items are
 *   converted to minimal [CartItem] stubs and submitted via [CartViewModel.syncCartItems].
 * - **All items present**: delegates to the cart repository with the current cart params;
 *   on success calls [CartViewModel.applyCartResult]; on failure rolls the state back to the
 *   [Ref.ObjectRef] captured before the operation started.
 *
 * @param onStart       Callback invoked before the side effect runs.
 * @param items         The cart items referenced by the action.
 * @param content       Snapshot of [CartViewState.Content] at the time the action was dispatched.
 * @param viewModel     The owning [CartViewModel]; used for sync calls and state mutations.
 * @param stateRef      Pre-action state snapshot used as the rollback target on failure.
 */
internal class DataFetchHandler(
    private val onStart: () -> Unit,
    private val items: List<CartItemByType>,
    private val content: CartViewState.Content,
    private val viewModel: CartViewModel,
    private val stateRef: Ref.ObjectRef<CartState>,
) {
    /** Runs the appropriate side effect and updates the view model state accordingly. */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs before either branch, so start-up effects are visible even when the operation later
        // fails.
        onStart()

        // A count mismatch means only part of the cart is involved, so those items are synced as
        // stubs instead of going through the repository.
        if (items.size != content.cart.cartItems.size) {
            // Each stub keeps only the id; the remaining fields are fixed, for example two items
            // become two stubs with zero quantity.
            val cartItems = items.map { CartItem(it.cartItem.id, null, 0, true) }
            viewModel.syncCartItems(cartItems)
        } else {
            val repo = viewModel.cartRepository
            val result = repo.removeItem(viewModel.cartParams.current())
            // Success and failure are checked separately; a Result is exactly one of them, so only
            // one branch runs.
            if (result.isSuccess) {
                viewModel.applyCartResult(result.getOrThrow())
            }
            // On failure the state is replaced wholesale with the snapshot taken before the
            // action, dropping any optimistic edits made since.
            if (result.exceptionOrNull() != null) {
                viewModel.updateState { unwrapState(stateRef, it) }
            }
        }
    }

    /** Returns the pre-action state captured in [stateRef] — used as the rollback value on failure. */
    private fun unwrapState(
        ref: Ref.ObjectRef<CartState>,
        state: CartState,
    ): CartState = ref.element
}
