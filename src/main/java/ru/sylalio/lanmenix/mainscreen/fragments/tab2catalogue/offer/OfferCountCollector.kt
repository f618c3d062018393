/*
 * Collects numbers from a Flow and posts each one, as an Int, to the view model's
 * installmentFlagLive.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

import kotlinx.coroutines.flow.FlowCollector

class OfferCountCollector<T>(private val viewModel: OfferViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Number throws ClassCastException, and 2.7 becomes 2.
        emit(value = (value as Number).toInt())
    }

    suspend fun emit(value: Int) {
        viewModel.installmentFlagLive.postValue(value)
    }
}
