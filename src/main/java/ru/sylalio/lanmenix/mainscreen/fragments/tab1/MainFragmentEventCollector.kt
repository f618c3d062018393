package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import event.Event
import factory.EventFactory
import kotlinx.coroutines.flow.FlowCollector
import state.MainState

class MainFragmentEventCollector<T>(
    private val fragment: MainFragment
) : FlowCollector<Event<out T>?> {

    /**
     * Null events and events with any other value are ignored; only OpenMainTab triggers posting a
     * MAIN tab event tagged "main".
     */
    override suspend fun emit(value: Event<out T>?) {
        // Switches to the main tab when the event asks for it
        if (value?.value == MainState.Action.OpenMainTab) {
            (fragment.getErMainHandlerViewModel()).postEvent(EventFactory.createEvent(Tabs.Tab.MAIN, screenName = "main"))
        }
    }
}
