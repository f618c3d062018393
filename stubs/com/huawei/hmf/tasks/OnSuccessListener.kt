// Stand-in for Huawei's task success listener (HMS is not served).
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
