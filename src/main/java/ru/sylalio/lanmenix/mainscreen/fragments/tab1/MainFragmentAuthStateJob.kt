/*
 * Feeds each bottom-bar button event to the auth-state collector and suspends while collecting.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

internal suspend inline fun collectSberIdButtonEvents(fragment: MainFragment) {
    fragment.getBottomBarViewModel().sberIdButtonEvents.collect(MainFragmentAuthStateCollector(fragment))
}
