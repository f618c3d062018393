/*
 * Forwards each Int a flow emits into the view model's countLiveData through postValue.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.profile

import kotlinx.coroutines.flow.FlowCollector

internal class IntLiveDataCollector(
    private val model: ProfileViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.countLiveData.postValue(value)
    }
}
