// Stand-in for Huawei's task failure listener (HMS is not served).
package com.huawei.hmf.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
