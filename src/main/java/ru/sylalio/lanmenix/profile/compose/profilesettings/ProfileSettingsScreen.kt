/*
 * Renders the profile settings screen and turns presenter effects and results from other screens
 * into navigation and toasts. RenderState starts three collectors, each active only while the
 * lifecycle is at least STARTED: a String result and a Boolean result from the activity router's
 * result buffer, both under the same key, and the presenter's effect flow. The presenter comes
 * from rememberScreenModel, which caches it in ScopeRegistry under a key built from the screen key
 * and the presenter class. The screen holds no data of its own, so parceling writes and reads a
 * single int.
 */
package ru.sylalio.lanmenix.profile.compose.profilesettings

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import events.EventWrapper
import app.ui.compose.observeLifecycle
import events.ScreenEvent
import logging.Logger
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.emptyParametersHolder
import app.profile3.ProfileSettingsAction
import app.profile3.ProfileSettingsEffect
import app.profile3.ProfileSettingsState
import app.profile.screens.ProfileScreenFactory
import app.profile.compose.ProfilePresenter
import profileui.profileSettingsScreen
import routing.compose.getActivityRouter
import routing.getLocalBottomSheetState
import routing.compose.localTabRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import app.mvi.ScopeRegistry
import routing.LocalScreenKey
import app.resources2.StringRes
import app.format.ToastHelper

class ProfileSettingsScreen : SingleStateScreen<ProfileSettingsState, ProfileSettingsAction, ProfileSettingsEffect, ProfilePresenter>() {

    @Composable
    override fun RenderState(
        state: ProfileSettingsState,
        uiEffect: SharedFlow<EventWrapper<ProfileSettingsEffect>?>,
        onAction: (ProfileSettingsAction) -> Unit,
    ) {
        val logger = koinInject<Logger>()
        val toast = koinInject<ToastHelper>()
        val tabRouter = localTabRouter
        val router = getLocalBottomSheetState()
        val context = LocalContext.current
        observeLifecycle(onStart = {
            logger.log(ScreenEvent("ProfileSettingsScreen"))
        })
        val resultBuffer = getActivityRouter().callbacks
        // Results are looked up by type name plus key, so the two flows are requested separately
        // even though they share a key: here the type is java.lang.String, and below,
        // javaObjectType gives "java.lang.Boolean" where .java.name would give "boolean".
        val resultNavigate =
            resultBuffer.getResultFlow<String>(String::class.java.name, "EditUserDataFragment:remove_account")

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow, so the collector restarts only if a different flow object comes back.
        // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so no
        // results are handled while the screen is stopped.
        LaunchedEffect(resultNavigate) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the content "open_orders" acts, pushing the orders list onto the tab
                // router; any other value or a null event is ignored.
                resultNavigate.collect { event ->
                    when (event?.content) {
                        "open_orders" -> {
                            tabRouter.push(ProfileScreenFactory.createOrdersListScreen())
                        }
                    }
                }
            }
        }
        val resultRemoveAccount =
            resultBuffer.getResultFlow<Boolean>(Boolean::class.javaObjectType.name, "EditUserDataFragment:remove_account")

        LaunchedEffect(resultRemoveAccount) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a true result closes this screen; false or null leaves it open.
                resultRemoveAccount.collect { event ->
                    if (event?.content == true) {
                        tabRouter.pop()
                    }
                }
            }
        }

        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    val content = event?.content
                    // Null wrappers and null contents are skipped. ShowToast and LogoutFailure
                    // show the same fixed string resource.
                    if (content != null) {
                        when (content) {
                            is ProfileSettingsEffect.Back -> tabRouter.pop()
                            // Signed out: the profile root below shows the signed-out state.
                            is ProfileSettingsEffect.LogoutSuccess -> tabRouter.pop()
                            is ProfileSettingsEffect.ShowToast, is ProfileSettingsEffect.LogoutFailure -> toast.show(context.getString(StringRes.settings_toast_message))
                            is ProfileSettingsEffect.OpenRemoveAccount -> {
                                // The removal screen opens on the bottom-sheet router with the
                                // same key the result collectors above listen on, so its answer
                                // comes back to them.
                                router.push(
                                    ProfileScreenFactory.createRemovingAccountScreen("EditUserDataFragment:remove_account"),
                                )
                            }
                        }
                    }
                }
            }
        }

        profileSettingsScreen(
            state,
            onAction
        )
    }

    @Composable
    override fun rememberScreenModel(): ProfilePresenter {
        val koin = currentKoinScope()
        val parameters = rememberUpdatedState<ParametersDefinition?>(null)
        val instanceId: String? = remember(koin) {
            buildString {
                append(null as String?)
                append(null as String?)
            }
        }
        val screenKey = LocalScreenKey.current
        // With screen key "S1" this gives "S1:" plus the presenter's qualified name, ":" and the
        // instance id. With no screen key, the literal message text takes the screen key's place.
        val modelKey = (screenKey ?: "rememberScreenModel called outside of a screen scope") + ":" +
            ProfilePresenter::class.qualifiedName + ":" + (instanceId ?: "default")
        // Models are cached by screen key, model class and instance id, and created through Koin on first use
        return remember(modelKey) {
            // Records the latest model key in ScopeRegistry before the lookup.
            ScopeRegistry.stateFlow.value = modelKey
            // getOrPut means a later composition with the same key reuses the stored presenter
            // instead of asking Koin again. The cast assumes whatever is stored under that key is
            // a ProfilePresenter.
            ScopeRegistry.disposables.getOrPut(modelKey) {
                koin.get<ProfilePresenter>(ProfilePresenter::class, null) {
                    // parameters holds null here, so Koin receives an empty parameters holder.
                    parameters.value?.invoke() ?: emptyParametersHolder()
                }
            } as ProfilePresenter
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSettingsScreen> = object : Parcelable.Creator<ProfileSettingsScreen> {
            override fun createFromParcel(parcel: Parcel): ProfileSettingsScreen {
                // Consumes the int written by writeToParcel so the parcel position stays aligned.
                // Its value is not used, and every parcel yields a fresh screen.
                parcel.readInt()
                return ProfileSettingsScreen()
            }

            override fun newArray(size: Int): Array<ProfileSettingsScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only data written, and it has to stay in step with the single readInt in
        // CREATOR.
        dest.writeInt(1)
    }

}
