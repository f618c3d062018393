package ru.sylalio.lanmenix.core.model.viewmodel

import androidx.lifecycle.ViewModel

/** The base of the view models whose screens observe their state. */
abstract class ObservableViewModel : ViewModel()
