/*
 * Category screen contract: an items StateFlow, an events SharedFlow, and onAction taking
 * CategoryEvent.
 */
package ru.sylalio.lanmenix.metac.screens.category;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface CategoryScreenState {
    StateFlow getItems();

    SharedFlow getEvents();

    void onAction(CategoryEvent category);
}
