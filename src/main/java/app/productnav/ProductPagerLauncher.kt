package app.productnav

import android.content.Context
import app.navigation.tab.TabRouter
import inappnotification2.InAppNotificationController

/** Opens the product pager at an index (the profile's indexed events; none is sent yet). */
object ProductPagerLauncher {
    fun open(context: Context, router: TabRouter, controller: InAppNotificationController, index: Int, source: Int) {
        TODO("The product pager screen is missing: index $index, source $source")
    }
}
