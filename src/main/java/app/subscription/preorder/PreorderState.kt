/*
 * States of loading a preorder: initial, in progress, loaded with its TalviRioPreorder, or failed.
 */
package app.subscription.preorder

import app.offers.subscription.TalviRioPreorder

sealed interface PreorderState {
    data object Initial : PreorderState
    data object Loading : PreorderState
    class Loaded(val data: TalviRioPreorder) : PreorderState
    data object Error : PreorderState
}
