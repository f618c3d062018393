/*
 * Presents any HasStatus as an HMS Result by returning the HMS instance of its wrapped status.
 */
package ru.sylalio.msadapter.common.api

import com.huawei.hms.support.api.client.Result as HmsResult

class HInstanceResult internal constructor(
    private val outer: HasStatus
): HmsResult() {
    override fun getStatus(): com.huawei.hms.support.api.client.Status =
        outer.getStatus()?.hmsInstance() as com.huawei.hms.support.api.client.Status
}
