/*
 * Hosts the secret section as a container screen whose start screen depends on the build mode and
 * on an optional action string. On first composition it logs a screen event and then collects the
 * interactor's effects, but only while the lifecycle is at least RESUMED. Each effect either opens
 * an external screen, shows the delivery map at city selection, or pops the activity-level router.
 * A back press reaches the interactor as a Back event only when the local router has nothing to
 * pop. Only action is written to the parcel, so it is the whole saved state.
 */
package ru.sylalio.lanmenix.secret.ui.compose

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.support.LogSink
import screenmodel.koinNavigatorScreenModel
import navigation.DeliveryScreenAction
import events.ScreenEvent
import kotlinx.coroutines.launch
import logging.Logger
import navigation.compose.Screen
import org.koin.compose.koinInject
import routing.compose.findActivityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import secret.CommonInteractor
import secret.ScreenFactory
import system.openExternalScreen

/**
 * Контейнер секретного раздела. Стартовый экран выбирается по [action]
 * (например test_notification).
 */
class SecretContainerScreen(
    private val action: String? = null,
) : BaseContainerScreen,
    Parcelable {

    @Composable
    override fun ContentBefore() {
        val router = getLocalRouter()
        val model = router.koinNavigatorScreenModel<CommonInteractor>()
        val logger: Logger = koinInject()
        val deliveryScreenFactory: DeliveryScreenAction = koinInject()

        val owner = LocalLifecycleOwner.current
        val context: Context = LocalContext.current
        // The Unit key means logging and collection start once per entry into composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            logger.log(ScreenEvent("SecretContainer"))
            val effects = model.effects()
            // Collection runs in the effect's scope, so it stops when the screen leaves
            // composition.
            launch {
                // Эффекты обрабатываются только пока экран в состоянии RESUMED
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    effects.collect { value ->
                        value?.getContentIfNotHandled()?.let { effect ->
                            when (effect) {
                                CommonInteractor.Effect.Open -> openExternalScreen(context)
                                CommonInteractor.Effect.ShowCity -> deliveryScreenFactory.showDeliveryMap(routeFragment = DeliveryModuleRouteFragment.SHOW_SELECT_CITY)
                                CommonInteractor.Effect.Notifications -> findActivityRouter().state.pop()
                            }
                        }
                    }
                }
            }
        }

        // When the local router can pop, this handler is disabled and the press goes to other back
        // handlers.
        BackHandler(enabled = !router.state.canPop, onBack = { model.onEvent(CommonInteractor.Event.Back) })
    }

    /**
     * Branch order matters: in debug builds action goes to debugScreen, so "test_notification"
     * selects notificationTestScreen only in non-debug builds.
     */
    override fun getNavigationState(): Screen = when {
            LogSink.isDebug() -> ScreenFactory.debugScreen(action)
            action == "test_notification" -> ScreenFactory.notificationTestScreen()
            else -> ScreenFactory.defaultScreen()
        }

    override fun describeContents(): Int = 0

    /**
     * Writes one nullable string, which createFromParcel reads back, so a null action comes back
     * as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SecretContainerScreen> = object : Parcelable.Creator<SecretContainerScreen> {

            override fun createFromParcel(source: Parcel): SecretContainerScreen {
                return SecretContainerScreen(
                    action = source.readString(),
                )
            }

            override fun newArray(size: Int): Array<SecretContainerScreen?> {
                return Array(size) { null }
            }
        }
    }
}
