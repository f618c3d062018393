package app.viewmodel

import androidx.lifecycle.ViewModel
import offers.OffersInteractor

class OffersViewModel(
    offersInteractor: OffersInteractor,
) : ViewModel() {
    /**
     * Construction always throws, so no instance is ever created.
     */
    init {
        throw NullPointerException()
    }
}
