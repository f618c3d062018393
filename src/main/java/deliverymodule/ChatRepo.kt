package deliverymodule

import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.sylalio.lanmenix.delivery.delivery_activity.DeliveryScreenFragment

/** The delivery module's fragment screens (its [app] screens, opened by the delivery activities). */
object ChatRepo {
    @JvmField
    val app = DeliveryModuleScreens()
}

class DeliveryModuleScreens {
    /** The interval sheet of [address]; its result goes out as the fragment result [key]. */
    fun intervalsScreen(key: String, address: String): FragmentScreen =
        FragmentScreen(key) { DeliveryScreenFragment.intervalsSheet(key, address) }
}
