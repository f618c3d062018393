// Stand-in for Google Play services Tasks' failure listener (gms is not served).
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
