// Stand-in for Google Play services Tasks' completion listener (gms is not served).
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
