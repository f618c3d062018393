// Stand-in for Huawei HMS Core's com.huawei.hms.support.api.client.Result (HMS is not served): a call's result, which reports its status.
package com.huawei.hms.support.api.client

abstract class Result {
    abstract fun getStatus(): Status
}
