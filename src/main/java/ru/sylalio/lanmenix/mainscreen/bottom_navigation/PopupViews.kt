package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.view.ViewGroup
import app.version.PopupMessage
import com.google.android.material.snackbar.Snackbar

/** Shows [popup] over this view (its title and message, for its time or the default); [onClosed] runs once it is gone. */
fun ViewGroup.showPopup(popup: PopupMessage, onClosed: () -> Unit) {
    val text = listOf(popup.emoji, popup.title, popup.message).filter { it.isNotBlank() }.joinToString(" ")
    Snackbar.make(this, text, popup.timeToShow?.toInt() ?: Snackbar.LENGTH_LONG)
        .addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onClosed()
        })
        .show()
}
