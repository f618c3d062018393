/*
 * Shows a delivery-opening screen that acts on events from DeliveryOpenScreenModel. Content logs a
 * screen view once, then maps each model event to opening a web view, pushing a new screen, or
 * popping the activity router. The screen holds no state, so parcelling writes one int and
 * restoring builds a fresh instance.
 */
package ru.sylalio.lanmenix.delivery.opening

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import actions.OpenEvent
import events.ScreenEvent
import logging.Logger
import navigation.WebLauncher
import routing.compose.findActivityRouter
import routing.getLocalRouter
import screens.ScreenFactory
import screenmodel.rememberKoinScreenModel
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

internal class DeliveryOpenScreen: ParcelableScreen {
    @Composable
    override fun Content() {
        val logger = org.koin.compose.koinInject<Logger>()
        val webLauncher = org.koin.compose.koinInject<WebLauncher>()
        val router = getLocalRouter()
        val screenModel = rememberKoinScreenModel<DeliveryOpenScreenModel>()

        // Keyed on Unit, so the log fires once each time the screen enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            logger.log(ScreenEvent("DeliveryOpenScreen"))
        }

        // Handle one-off events from the model while the screen is at least STARTED
        val eventFlow = screenModel.eventFlow
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(eventFlow) {
            // Collection is cancelled below STARTED and restarted on return, so events are not
            // acted on in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect { event ->
                    when (event?.getContentIfNotHandled()) {
                        OpenEvent.Web -> webLauncher.openUrlInView(router, WebViewURLs.DELIVERY, "", null, "")
                        OpenEvent.Screen -> router.state.push(ScreenFactory.createScreen())
                        OpenEvent.Back -> findActivityRouter().popTopState()
                        null -> Unit
                    }
                }
            }
        }

        ObserveEvents(screenModel::send)
    }

    /**
     * createFromParcel reads exactly this one int back, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ScreenCreator : Parcelable.Creator<DeliveryOpenScreen> {
        override fun createFromParcel(parcel: Parcel): DeliveryOpenScreen {
            parcel.readInt()
            return DeliveryOpenScreen()
        }
        override fun newArray(size: Int): Array<DeliveryOpenScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryOpenScreen> = ScreenCreator()
    }
}
