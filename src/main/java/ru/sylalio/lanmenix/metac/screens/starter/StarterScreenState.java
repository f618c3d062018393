package ru.sylalio.lanmenix.metac.screens.starter;

import dq.f0_2;
import dq.p0_2;

/**
 * Same shape as CategoryScreenState, but onAction takes StarterIntent values.
 */
public interface StarterScreenState {
    p0_2 getItems();

    f0_2 getEvents();

    void onAction(StarterIntent starterIntent);
}
