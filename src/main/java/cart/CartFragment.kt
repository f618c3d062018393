package cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import app.chat.pharmacist.AppTheme
import app.navigation.tab.currentRouter
import inappnotification2.InAppNotificationProvider
import navigation.currentRouterContent
import router.SingleScreenRouterProvider
import routing.compose.getTabRouter
import ru.sylalio.lanmenix.cart_new.ValvabexScreen

/**
 * The old cart's dialog (CheckoutFragmentFactory.createCartScreen): it shows the cart screen that the cart tab shows,
 * [ValvabexScreen], on a router of its own; what it opens goes on the app's tab router.
 */
class CartFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme { InAppNotificationProvider { CompositionLocalProvider(currentRouter provides getTabRouter()) {
                    SingleScreenRouterProvider(rootScreen = ValvabexScreen()) { currentRouterContent(it) }
                } } }
            }
        }

    companion object {
        fun create(): CartFragment = CartFragment()
    }
}
