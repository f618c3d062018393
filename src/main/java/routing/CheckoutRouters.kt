package routing

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.model.enums.CheckoutFinishModuleRouteFragment
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment

/** Opens the delivery module (map, intervals, address) for a result on [launcher]. */
interface DeliveryRouter {
    fun openDelivery(
        fragment: Fragment,
        address: String,
        interval: String? = null,
        route: DeliveryModuleRouteFragment,
        launcher: ActivityResultLauncher<Intent>,
        deliveryRestriction: DeliveryRestriction? = null,
    )

    fun openDeliveryAddress(fragment: Fragment, address: String, launcher: ActivityResultLauncher<Intent>)
}

/** Opens the pickup points for a result on [launcher]. */
interface PickupRouter {
    fun openPickupPoints(
        fragment: Fragment,
        source: Source,
        selectedId: Int? = null,
        titleRes: Int? = null,
        launcher: ActivityResultLauncher<Intent>,
    )

    enum class Source { CHECKOUT }
}

/** Opens the phone confirmation for a result on [launcher]. */
interface AuthRouter {
    fun openPhoneConfirmation(
        fragment: Fragment,
        phone: String,
        mode: AuthModulePhoneConfirmationMode,
        launcher: ActivityResultLauncher<Intent>,
    )
}

/** Opens the thank page of a placed order. */
interface CheckoutFinishRouter {
    fun openThankPage(context: Context, orderId: Int, route: CheckoutFinishModuleRouteFragment, paymentType: ThankPagePaymentType)
}
