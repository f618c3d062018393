// Stand-in for the Huawei ads-identifier SDK (HMS is not served): without Huawei services there is no OAID, so the lookup fails as the SDK does on such devices.
package com.huawei.hms.ads.identifier

import android.content.Context
import java.io.IOException

object AdvertisingIdClient {

    class Info(val id: String?)

    @JvmStatic
    fun getInfo(context: Context): Info = throw IOException("Huawei Mobile Services are not available on this device")
}
