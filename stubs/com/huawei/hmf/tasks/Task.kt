// Stand-in for Huawei's task API (HMS is not served).
package com.huawei.hmf.tasks

abstract class Task<T> {

    abstract val result: T

    abstract fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T>
}
