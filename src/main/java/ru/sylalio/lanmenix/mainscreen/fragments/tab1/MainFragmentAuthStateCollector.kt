/*
 * Logs an analytics event each time an event reports an authorized user while the fragment shows
 * no auth prompt; false or null contents log nothing.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import event.Event
import kotlinx.coroutines.flow.FlowCollector

class MainFragmentAuthStateCollector(
    private val fragment: MainFragment
) : FlowCollector<Event<Boolean>> {

    override suspend fun emit(value: Event<Boolean>) {
        val isAuthorized = value.peekContent()
        if (isAuthorized == true && !fragment.isAuthPromptShown()) {
            fragment.analytics.logEvent((fragment.getErMainHandlerViewModel()), "MainFragmentAuthSberId", "main")
        }
    }
}
