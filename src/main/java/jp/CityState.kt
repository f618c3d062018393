package jp

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The bonus activity's toolbar status text; nothing in this version gives one, so the title stays as laid out. */
class CityState : ViewModel() {
    fun statusText(): Flow<String> = emptyFlow()
}
