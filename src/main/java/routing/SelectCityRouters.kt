package routing

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** Opens the main screens from a legacy activity. */
interface Router {
    fun openMain(activity: Activity, source: String? = null)
    fun openProfile(activity: Activity)
}

/** Opens the delivery module's address screens for a result. */
interface AddressRouter {
    fun openDeliveryModule(
        activity: Activity,
        routeFragment: DeliveryModuleRouteFragment,
        isFromSelectCity: Boolean,
        requestLauncher: ActivityResultLauncher<Intent>,
        need: Boolean,
    )
}
