// Stand-in for Google Play services Tasks' cancellation token (gms is not served): reads its source's flag.
package com.google.android.gms.tasks

class CancellationToken(private val requested: () -> Boolean) {
    val isCancellationRequested: Boolean get() = requested()
}
