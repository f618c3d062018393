package ru.sylalio.lanmenix.main.garlavik

import androidx.compose.runtime.State

/** The bonus sheet's screen state that [store] holds (the state its screen model publishes). */
internal fun SbSpasiboBottomSheetScreen.Companion.peekState(store: State<*>): SbSpasiboScreenModel.State =
    store.value as SbSpasiboScreenModel.State
