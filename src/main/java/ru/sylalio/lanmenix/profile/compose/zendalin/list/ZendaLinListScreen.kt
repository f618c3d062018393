/*
 * A navigation screen, built for one PromoCodeAvailability page, draws its list state and turns
 * one-shot effects into navigation. On start it logs a screen event and sends InitData with the
 * page, and on resume it sends OnResume. Effects come through a shared flow that is collected only
 * while the lifecycle is at least STARTED. Each effect becomes a pushed details screen, a settings
 * activity, or a back step. The model is remembered under a key built from the page name, and only
 * that name is written to a parcel and read back by CREATOR.
 */
package ru.sylalio.lanmenix.profile.compose.zendalin.list

import events.ScreenEvent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import app.ui.compose.observeLifecycle
import app.image.ImageLoader2
import logging.Logger
import app.navigation.tab.TabRouter
import app.promocodes.personal.ZendaLinViewModel as ZendaLinListScreenModel
import screenmodel.modelFor
import androidx.compose.runtime.remember
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import app.profile.promocodes2.ZendaLinEvent
import app.profile.promocodes2.ZendaLinListState
import app.profile.promocodes2.UiEffect
import promocodes.PromoCodeAvailability
import routing.compose.getTabRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import app.profile.screens.ProfileScreenFactory
import events.EventWrapper
import permissions.NotificationPermissionChecker

/** Экран персональных промокодов. */
class ZendaLinListScreen(private val page: PromoCodeAvailability) :
    SingleStateScreen<ZendaLinListState, ZendaLinEvent, UiEffect, ZendaLinListScreenModel>() {

    /**
     * The key is the enum constant's name, so screens for the same page report the same key.
     */
    override val key: String
        get() = page.name

    @Composable
    override fun RenderState(
        state: ZendaLinListState,
        uiEffect: SharedFlow<EventWrapper<UiEffect>?>,
        onAction: (ZendaLinEvent) -> Unit
    ) {
        val logger = koinInject<Logger>()
        val imageLoader = koinInject<ImageLoader2>()
        // This injected router handles back navigation, while the one from getTabRouter pushes
        // details screens.
        val navigationHelper = koinInject<TabRouter>()
        val context = LocalContext.current
        val tabRouter = getTabRouter()

        observeLifecycle ( onStart = {
            logger.log(ScreenEvent("ZendaLinScreen"))
            onAction(ZendaLinEvent.InitData(page))
        } , onResume = { onAction(ZendaLinEvent.OnResume) } )

        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and
            // restarts it on return, so no effect starts navigation while the screen is stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event: EventWrapper<UiEffect>? ->
                    event?.getContentIfNotHandled()?.let {
                        when (it) {
                            is UiEffect.OpenPromoCodeDetails ->
                                if (it.code.isNotBlank()) {
                                    tabRouter.push(ProfileScreenFactory.createPersonalPromoCodeDetailsScreen(it.code))
                                }
                            UiEffect.OpenNotificationSettings ->
                                context.startActivity(NotificationPermissionChecker.notificationSettingsIntent(context))
                            UiEffect.NavigateBack ->
                                navigationHelper.navigateBack()
                        }
                    }
                }
            }
        }
        ZendaLinList(state, imageLoader, onAction)
    }

    @Composable
    override fun rememberScreenModel(): ZendaLinListScreenModel {
        val koinScope = currentKoinScope()
        // The key joins the page name, a colon and the model's qualified class name, so each page
        // gets its own remembered model.
        val key = "${page.name}:${ZendaLinListScreenModel::class.qualifiedName}"
        return remember(key) { modelFor(key, ZendaLinListScreenModel::class, koinScope, null, null) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the page name is written, and createFromParcel must read back exactly this one
        // string.
        dest.writeString(page.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZendaLinListScreen> {
            // A null string fails at !!, and a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = ZendaLinListScreen(
                PromoCodeAvailability.valueOf(parcel.readString()!!)
            )
            override fun newArray(size: Int): Array<ZendaLinListScreen?> = arrayOfNulls(size)
        }
    }
}
