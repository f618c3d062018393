package utils

import app.ui.sendValue
import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow

/** A buffer of one-off events of any kind (app.ui.createBuffer's drop-oldest buffer), for a screen model's effects. */
fun createBuffer(): MutableSharedFlow<EventWrapper<Any?>> = app.ui.createBuffer()

/** Hands [value] to the buffer without suspending, so it can be called from outside a coroutine. */
fun <T> MutableSharedFlow<EventWrapper<T?>>.postValue(value: T?) = sendValue(value)
