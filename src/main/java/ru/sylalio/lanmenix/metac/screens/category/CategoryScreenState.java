package ru.sylalio.lanmenix.metac.screens.category;

import dq.f0_2;
import dq.p0_2;

/**
 * Items and events are exposed separately, and user input comes back in only through onAction.
 */
public interface CategoryScreenState {
    p0_2 getItems();

    f0_2 getEvents();

    void onAction(CategoryEvent category);
}
