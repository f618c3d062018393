package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

/** The current zoom scale of the PDF pages held in [state] (the pinch handler and the page spacing read it). */
internal fun getScale(state: State<Float>): Float = state.value
