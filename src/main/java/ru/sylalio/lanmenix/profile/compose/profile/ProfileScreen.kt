package ru.sylalio.lanmenix.profile.compose.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.bonuses.BonusesScreenModel
import app.cart3.CartViewModel
import app.navigation2.NavigationEvent
import app.navigation2.ProfileEvent
import app.navigation2.ProfileScreenState
import app.profile.ProfileEffectHandler
import app.profile.ProfileViewModel
import app.ui.compose.observeLifecycle
import apprate.ThankRateDialog
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import navigation.currentResultBuffer
import org.koin.compose.getKoin
import profile.shimmer.ProfileScreenShimmer
import profile.shimmer.UnAuthorizedScreen
import routing.compose.getActivityRouter
import routing.compose.getTabRouter
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.profile.compose.profile.ui.AuthorizedScreen
import screenmodel.rememberKoinScreenModel
import unnamed.AppRateDialog

/**
 * The profile tab's root: the skeleton while the profile loads, then the guest or the signed-in
 * profile. Lifecycle events go to ProfileViewModel (start loads, resume subscribes to the bus,
 * pause unsubscribes); its navigation events go to ProfileEffectHandler.
 */
class ProfileScreen : SingleStateScreen<ProfileScreenState, ProfileEvent, NavigationEvent, ProfileViewModel>() {

    @Composable
    override fun rememberScreenModel(): ProfileViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: ProfileScreenState,
        uiEffect: SharedFlow<EventWrapper<NavigationEvent>?>,
        onAction: (ProfileEvent) -> Unit,
    ) {
        val screenModel = rememberScreenModel()
        var thankRateVisible by remember { mutableStateOf(false) }
        var appRateVisible by remember { mutableStateOf(false) }
        val handler = rememberEffectHandler(screenModel, { thankRateVisible = true }, { appRateVisible = true })

        observeLifecycle(
            onCreate = { onAction(ProfileEvent.OnStart) },
            onResume = { onAction(ProfileEvent.OnResume) },
            onPause = { onAction(ProfileEvent.OnPause) },
        )
        LaunchedEffect(uiEffect) {
            uiEffect.collect { event -> event?.consume()?.let { handler.value.handleEffect(it) } }
        }

        when {
            state.loadingState.isLoading -> ProfileScreenShimmer(state.loadingState.isAuthorized)
            state.isUserAuthorized -> AuthorizedScreen(state, onAction)
            else -> UnAuthorizedScreen(state, onAction)
        }
        ThankRateDialog(visible = thankRateVisible, onDismiss = { thankRateVisible = false })
        if (appRateVisible) {
            AppRateDialog(thankPageShown = false, eventCategory = "profile", onDismissRequest = { appRateVisible = false })
        }
    }

    /**
     * The handler is built on the first navigation event, with all its navigators resolved from Koin then:
     * the tab opens even while one is unbound, but its first menu action fails until every one is bound.
     */
    @Composable
    private fun rememberEffectHandler(
        screenModel: ProfileViewModel,
        showThankRateDialog: () -> Unit,
        showAppReviewDialog: () -> Unit,
    ): Lazy<ProfileEffectHandler> {
        val context = LocalContext.current
        val tabRouter = getTabRouter()
        val activityRouter = getActivityRouter()
        val bottomSheetRouter = getLocalBottomSheetState()
        val resultBuffer = currentResultBuffer()
        val scope = rememberCoroutineScope()
        val koin = getKoin()
        return remember(screenModel) {
            lazy {
                ProfileEffectHandler(
                    context, tabRouter, activityRouter, bottomSheetRouter, resultBuffer, koin.get<CartViewModel>(),
                    screenModel, koin.get<BonusesScreenModel>(), koin.get(), koin.get(), koin.get(),
                    koin.get(), koin.get(), koin.get<app.webapp.SnackbarShower>(), koin.get(),
                    koin.get<app.resources.TelleraScreenRouter>(), koin.get(), koin.get(), koin.get<search.SearchNavigator>(),
                    koin.get(), koin.get(), koin.get(), koin.get<app.talvirio.TalviRioActions>(),
                    showThankRateDialog, showAppReviewDialog, scope, koin.get(),
                )
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The screen holds no state; one marker int keeps createFromParcel in step.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileScreen> = object : Parcelable.Creator<ProfileScreen> {
            override fun createFromParcel(parcel: Parcel): ProfileScreen {
                parcel.readInt()
                return ProfileScreen()
            }

            override fun newArray(size: Int): Array<ProfileScreen?> = arrayOfNulls(size)
        }
    }
}
