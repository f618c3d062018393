// Stand-in for Google Play services Tasks' cancellation source (gms is not served).
package com.google.android.gms.tasks

class CancellationTokenSource {

    var isCancellationRequested: Boolean = false
        private set

    val token: CancellationToken = CancellationToken { isCancellationRequested }

    fun cancel() {
        isCancellationRequested = true
    }
}
