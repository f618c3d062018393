// Stand-in for Huawei AGConnect (HMS is not served): initialization only records the context.
package com.huawei.agconnect

import android.content.Context

object AGConnectInstance {

    var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
