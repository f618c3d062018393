// Stand-in for Huawei's task completion listener (HMS is not served).
package com.huawei.hmf.tasks

interface OnCompleteListener<T> {

    fun onComplete(task: Task<T>?)
}
