package ru.sylalio.lanmenix.main.garlavik

import androidx.compose.runtime.MutableState
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow

/** The sheet's loading flag as its state holds it. */
internal fun SbSpasiboBottomSheetScreen.Companion.readLoading(loading: MutableState<Boolean>): Boolean = loading.value

internal fun SbSpasiboBottomSheetScreen.Companion.writeLoading(loading: MutableState<Boolean>, value: Boolean) {
    loading.value = value
}

/** The event's content unless it was handled already (then null); handles it. */
internal fun <T> EventWrapper<T>.consume(): T? = getContentIfNotHandled()

/** Hands [value] to the result flow's collectors without suspending (the flow keeps the last one for a late collector). */
internal fun <T> MutableSharedFlow<T>.publish(value: T) {
    tryEmit(value)
}
