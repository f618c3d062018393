package ru.sylalio.lanmenix.mainscreen.bottom_navigation

/** The legacy home tab's name for the bottom bar's tabs: the activity's [BottomTab]. */
typealias BottomNavigationTab = BottomTab
