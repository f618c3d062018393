package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.view.ViewGroup
import app.version.PopupMessage
import com.google.android.material.snackbar.Snackbar

/** Shows [popup] over this view (its title and message, for its time or the default); [onClosed] runs once it is gone. */
fun ViewGroup.showPopup(popup: PopupMessage, onClosed: () -> Unit) =
    showPopup(popup.emoji, popup.title, popup.message, popup.timeToShow?.toInt() ?: Snackbar.LENGTH_LONG, onClosed)

/** Shows the popup's parts (those not blank) over this view for [duration]; [onClosed] runs once it is gone. */
fun ViewGroup.showPopup(emoji: String, title: String, message: String, duration: Int = Snackbar.LENGTH_LONG, onClosed: () -> Unit = {}) {
    val text = listOf(emoji, title, message).filter { it.isNotBlank() }.joinToString(" ")
    Snackbar.make(this, text, duration)
        .addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onClosed()
        })
        .show()
}
