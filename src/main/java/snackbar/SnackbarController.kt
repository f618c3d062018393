package snackbar

import androidx.compose.runtime.staticCompositionLocalOf

/** Shows a short message at the bottom of the screen. */
fun interface SnackbarController {
    fun show(message: String)
}

/** The screen's snackbar controller; a screen that shows messages provides one. */
val LocalSnackbarController = staticCompositionLocalOf<SnackbarController> {
    error("No SnackbarController is provided here")
}
