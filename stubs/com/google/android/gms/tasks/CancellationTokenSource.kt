// Stand-in for Google Play services Tasks' cancellation source (gms is not served).
package com.google.android.gms.tasks

class CancellationTokenSource {

    var isCancellationRequested: Boolean = false
        private set

    fun cancel() {
        isCancellationRequested = true
    }
}
