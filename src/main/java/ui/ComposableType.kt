package ui

import androidx.compose.runtime.mutableStateOf

/** A screen's content wrapper: the content is drawn once its start-up has set it [Visibility.Shown]. */
class ComposableType {
    enum class Visibility { Hidden, Shown }

    private val visibility = mutableStateOf(Visibility.Hidden)

    val isShown: Boolean get() = visibility.value == Visibility.Shown

    fun setVisibility(value: Visibility) {
        visibility.value = value
    }
}
