/*
 * A ViewModel built with an offers interactor as its one constructor argument.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import cart.offers.AvcInteractor

class OffersViewModel(
    offersInteractor: AvcInteractor,
) : ViewModel() {
    init {
        throw NullPointerException()
    }
}
