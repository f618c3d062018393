/*
 * Installs a key listener that calls onBack once per Back press, on key release, and consumes only
 * that event.
 */
package org.koin.generated.DefaultKy

import android.view.KeyEvent
import android.webkit.WebView

fun WebView.setOnBackKeyListener(
    onBack: () -> Unit
) {
    setOnKeyListener { _, keyCode, event ->
        handleBackKey(onBack, keyCode, event)
    }
}

private fun handleBackKey(
    onBack: () -> Unit,
    keyCode: Int,
    event: KeyEvent?
): Boolean {
    val isBack = keyCode == KeyEvent.KEYCODE_BACK
    // A null event never counts as a release.
    val isUp = event?.action == KeyEvent.ACTION_UP
    return if (isBack && isUp) {
        onBack()
        true
    } else false
}
