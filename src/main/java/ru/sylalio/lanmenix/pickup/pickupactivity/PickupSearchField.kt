package ru.sylalio.lanmenix.pickup.pickupactivity

import android.widget.EditText

/** Makes the address field a button: it takes no typing, a tap opens the address search. */
internal fun EditText.prepare() {
    isFocusable = false
    isCursorVisible = false
    keyListener = null
}
