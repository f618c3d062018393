/*
 * Opens an acquiring payment link in a Custom Tab and then moves to a thank-you screen. When
 * composed, Content binds a Custom Tabs service. The connection warms up the client, opens a
 * session that carries a navigation callback, and launches the link. Launch failures, a service
 * disconnect and the tab being hidden all call navigate. These callers share one launched flag, so
 * the thank screen is pushed only on the first call. The screen is Parcelable: it writes only its
 * arguments and is rebuilt from them through CREATOR.
 */
package ru.sylalio.lanmenix.valtedor.acquiring.custom

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.koin.compose.currentKoinScope
import app.ui.compose.ComposeEffects
import events.ScreenEvent
import logging.Logger
import app.navigation.router.RouterState
import checkout.payment.screen.PaymentScreenFactory
import routing.getLocalRouter
import ru.sylalio.lanmenix.valtedor.model.AcquiringPaymentArguments
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import utils.BrowserUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

data class AcquiringPaymentCustomTabsScreen(
    private val args: AcquiringPaymentArguments,
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val scope = currentKoinScope()
        // Keyed on the Koin scope, so the same Logger is reused across recompositions and fetched
        // again only if the scope changes.
        val logger = remember(scope) { scope.get<Logger>() }
        val router = getLocalRouter()
        val owner = LocalLifecycleOwner.current

        val link = args.link

        ComposeEffects.observeLifecycle({
            logger.log(ScreenEvent("AcquiringPaymentCustomTabsScreen"))
        })

        // This flag is shared by every navigate caller and starts false. It is not keyed on link,
        // so once it becomes true it stays true even if the link changes.
        val launched = remember { mutableStateOf(false) }

        // Keyed on link, so a new link disposes the old binding, which unbinds it, and then binds
        // again.
        DisposableEffect(link) {
            val connection = CustomTabsConnection(
                screen = this@AcquiringPaymentCustomTabsScreen,
                router = router,
                logger = logger,
                context = context,
                link = link,
                owner = owner,
                launched = launched,
            )
            // The package is chosen in order: the default Custom Tabs provider, then the browser
            // package that BrowserUtils resolves for this link, then an empty string.
            val pkg = CustomTabsClient.getPackageName(context, null)
                ?: BrowserUtils.getBrowserPackage(context, link)
                ?: ""
            // The result only reports whether binding started. The connection callbacks arrive
            // later, after this effect has returned.
            val bindResult = CustomTabsClient.bindCustomTabsService(context, pkg, connection)
            object : DisposableEffectResult {
                override fun dispose() {
                    // Only a binding that started is unbound. The IllegalArgumentException thrown
                    // for a service that is no longer registered is ignored.
                    if (bindResult) {
                        try {
                            context.unbindService(connection)
                        } catch (e: IllegalArgumentException) {
                            // service was not registered
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Only the arguments are written, so this layout must match what ScreenCreator reads back.
        args.writeToParcel(dest, flags)
    }

    /**
     * Holds everything needed either to launch the tab or to fall back to the thank screen.
     */
    private class CustomTabsConnection(
        private val screen: AcquiringPaymentCustomTabsScreen,
        private val router: RouterState,
        private val logger: Logger,
        private val context: Context,
        private val link: String,
        private val owner: LifecycleOwner,
        private val launched: MutableState<Boolean>,
    ) : CustomTabsServiceConnection() {

        override fun onCustomTabsServiceConnected(
            name: ComponentName,
            client: CustomTabsClient,
        ) {
            try {
                client.warmup(0)
                // The callback is attached to the session so that tab-hidden events can reach
                // navigate.
                val session = client.newSession(
                    CustomTabsNavigationCallback(owner, screen, router, launched),
                )
                // newSession can return null. In that case the link is never opened and the user
                // goes straight to the thank screen.
                if (session != null) {
                    CustomTabsIntent.Builder()
                        .apply { setSession(session) }
                        .build()
                        .launchUrl(context, Uri.parse(link))
                } else {
                    logger.log(
                        LogErrorType.CustomError(
                            "CustomTabs session is null",
                            "CustomTabsError",
                        )
                    )
                    screen.navigate(router, screen, launched)
                }
            } catch (e: SecurityException) {
                logger.log(
                    LogErrorType.CustomError(
                        "Could not init service connection: ${e.message}",
                        "CustomTabsError",
                    )
                )
                screen.navigate(router, screen, launched)
            } catch (e: ActivityNotFoundException) {
                logger.log(
                    LogErrorType.CustomError(
                        "Could not open url $link",
                        "CustomTabsError",
                    )
                )
                screen.navigate(router, screen, launched)
            } catch (e: Throwable) {
                logger.log(
                    LogErrorType.CustomError(
                        "Unexpected error: ${e.message}",
                        "CustomTabsError",
                    )
                )
                screen.navigate(router, screen, launched)
            }
        }

        /**
         * A disconnect after navigation has already happened only logs, because navigate returns
         * early once launched is true.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            logger.log(
                LogErrorType.CustomError(
                    "Service disconnected",
                    "CustomTabsError",
                )
            )
            screen.navigate(router, screen, launched)
        }

        private class CustomTabsNavigationCallback(
            private val owner: LifecycleOwner,
            private val screen: AcquiringPaymentCustomTabsScreen,
            private val router: RouterState,
            private val launched: MutableState<Boolean>,
        ) : CustomTabsCallback() {
            override fun onNavigationEvent(
                navigationEvent: Int,
                extras: Bundle?,
            ) {
                // Only TAB_HIDDEN is handled; all other navigation events are ignored. The launch
                // moves navigation into the owner's lifecycleScope, which runs on the main
                // dispatcher and is cancelled when the owner is destroyed.
                if (navigationEvent == CustomTabsCallback.TAB_HIDDEN) {
                    owner.lifecycleScope.launch {
                        screen.navigate(router, screen, launched)
                    }
                }
            }
        }
    }

    companion object {
        // Navigates to the payment screen only once
        private fun AcquiringPaymentCustomTabsScreen.navigate(
            router: RouterState,
            screen: AcquiringPaymentCustomTabsScreen,
            launched: MutableState<Boolean>,
        ) {
            // For example, if the tab is hidden and the service then disconnects, the first call
            // sets the flag and pushes the screen, and the second call returns here.
            if (launched.isLaunched()) return
            launched.setLaunched(true)
            // Pushes the thank screen for the order in args, passing null as the second argument.
            router.state
                .push(PaymentScreenFactory.createThankScreen(screen.args.orderId, null))

        }

        private fun MutableState<Boolean>.isLaunched(): Boolean = this.value

        private fun MutableState<Boolean>.setLaunched(value: Boolean) {
            this.value = value
        }

        /**
         * Reads the arguments in the same layout that writeToParcel wrote them.
         */
        private class ScreenCreator : Parcelable.Creator<AcquiringPaymentCustomTabsScreen> {
            override fun createFromParcel(parcel: Parcel) =
                AcquiringPaymentCustomTabsScreen(AcquiringPaymentArguments.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<AcquiringPaymentCustomTabsScreen?> =
                arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AcquiringPaymentCustomTabsScreen> = ScreenCreator()
    }

}
