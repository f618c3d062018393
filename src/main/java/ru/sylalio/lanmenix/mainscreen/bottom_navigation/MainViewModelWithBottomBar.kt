package ru.sylalio.lanmenix.mainscreen.bottom_navigation

/** The legacy main activity's model, under the name MainActivityWithBottomBar.kt reads it by. */
typealias MainViewModelWithBottomBar = MainActivityWithBottomBarViewModel
