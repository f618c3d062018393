package io0

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The resend countdown shared by the login steps: [start] restarts it ([restart] = after a resent code). */
class TimerController {
    private val mutableStarts = MutableStateFlow(0)
    val starts: StateFlow<Int> = mutableStarts

    fun start(restart: Boolean) {
        if (restart || mutableStarts.value == 0) mutableStarts.value = mutableStarts.value + 1
    }
}
