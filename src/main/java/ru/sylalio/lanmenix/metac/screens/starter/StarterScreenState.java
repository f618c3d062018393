/*
 * Starter screen contract: a StateFlow of ScreenState, a SharedFlow of StarterEffect wrapped in
 * EventWrapper, and onAction for StarterIntent.
 */
package ru.sylalio.lanmenix.metac.screens.starter;

import events.EventWrapper;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface StarterScreenState {
    StateFlow<MetaCategoryStarterViewModel.ScreenState> getItems();

    SharedFlow<EventWrapper<StarterEffect>> getEvents();

    void onAction(StarterIntent starterIntent);
}
