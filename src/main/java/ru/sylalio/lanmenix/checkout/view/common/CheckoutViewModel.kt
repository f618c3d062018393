/*
 * Holds two observable states for a checkout section: a brief one for the summary row and a full
 * one. Callers replace them with emit or transform them with update, and collectors get each new
 * distinct value.
 */
package ru.sylalio.lanmenix.checkout.view.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

abstract class CheckoutViewModel<B: Any, F: Any>(initialBriefState: B, initialFullState: F) : ViewModel() {
    private val _briefFlow: MutableStateFlow<B> = MutableStateFlow(initialBriefState)
    val briefFlow: StateFlow<B> = _briefFlow

    private val _fullFlow: MutableStateFlow<F> = MutableStateFlow(initialFullState)
    val fullFlow: StateFlow<F> = _fullFlow

    val fullState: F
        get() = _fullFlow.value

    suspend fun emitBriefState(briefState: B) {
        // A StateFlow ignores a value equal to the current one, so collectors are not notified of
        // it.
        _briefFlow.emit(briefState)
    }

    suspend fun emitFullState(fullState: F) {
        _fullFlow.emit(fullState)
    }

    fun updateBriefState(update: B.() -> B) {
        // update retries a compare-and-set, so the lambda can run more than once and should not
        // have side effects.
        _briefFlow.update {
            update.invoke(it)
        }
    }

    fun updateFullState(update: F.() -> F) {
        _fullFlow.update(update)
    }

    abstract fun onViewClick()
}
