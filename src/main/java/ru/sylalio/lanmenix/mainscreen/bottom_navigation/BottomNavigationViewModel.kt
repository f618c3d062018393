package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import androidx.lifecycle.ViewModel

/** The bottom bar's view model of another version of the activity, as its factory lambda asks Koin's factory for it (no caller reads a member). */
class BottomNavigationViewModel : ViewModel()
