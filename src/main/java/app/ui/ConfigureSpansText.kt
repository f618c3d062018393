package app.ui

import android.widget.TextView

/** Sets [text] with the links [configuration] adds to it; [onException] runs when they can't be set. */
fun TextView.configureSpansText(text: String, configuration: LinkTextBuilder.() -> Unit, onException: () -> Unit) =
    setStyledText(text, configuration, onException)
