// Stand-in for Google Play services Tasks' success listener (gms is not served).
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
