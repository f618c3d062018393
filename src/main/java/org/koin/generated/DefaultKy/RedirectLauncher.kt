package org.koin.generated.DefaultKy

/** Records that a sign-in link was handed to a custom tab, whose redirect brings the result back. */
object RedirectLauncher {
    var isLaunched: Boolean = false
        private set

    fun onLaunched() {
        isLaunched = true
    }
}
