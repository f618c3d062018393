/*
 * Hosts a fragment inside a Compose screen and routes back presses between that fragment's nested
 * stack and the outer router. The screens info is JSON-encoded into the fragment's arguments. A
 * lazily loaded scope router receives a NavigationState navigator only while the screen is
 * resumed.
 */
package ru.sylalio.lanmenix.talvirio.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.compose.LifecycleResumeEffect
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.NavigationState as NavigationStore
import app.navigation8.getCurrentActivity
import app.navigation8.getOrLoadScope
import app.navigation8.getScopeRootByTag as getScopeRoot
import routing.getLocalRouter as getLocalRouterState
import org.koin.compose.koinInject
import resources.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.talvirio.OfferSubscriptionScreensInfo

internal class TalviRioContainer(
    private val screensInfo: OfferSubscriptionScreensInfo,
) : ParcelableScreen {

    /**
     * The scope is looked up by the fragment's simple class name, which is the same tag removed
     * from the scope root when this composable leaves composition.
     */
    private val router by lazy {
        getOrLoadScope(TalviRioFragment::class.java.simpleName)
    }
    private val store by lazy {
        createStore()
    }

    /**
     * This is built on first access, so it captures whichever activity getCurrentActivity returns
     * at that moment, along with the shared container view id.
     */
    private fun createStore() = NavigationStore(
        activity = getCurrentActivity(),
        navigationContainerId = app.resources2.ViewIds.container,
    )

    @Composable
    override fun Content() {
        val json: Json = koinInject()

        val routerState = getLocalRouterState()
        DisposableEffect(Unit) {
            onDispose {
                // This pairs cleanup with the lookup in router by dropping the tag under which
                // that scope was loaded.
                getScopeRoot().removeTag(TalviRioFragment::class.java.simpleName)
            }
        }
        val modifier = Modifier
            .fillMaxSize()
        val arguments = TalviRioFragment.createArguments(
            screensInfo = json.encodeToString(screensInfo)
        )
        AndroidFragment<TalviRioFragment>(
            modifier = modifier,
            arguments = arguments,
        )
        // Back goes through the nested stack first, then the outer router.
        BackHandler(true) {
            // The handler is always enabled, so every back press is consumed here. When the store
            // has nothing left to pop, the press falls through to the outer router's popTopState.
            if (store.hasStateToPop()) {
                router.holder.back()
            } else {
                routerState.popTopState()
            }
        }
        // The navigator is attached on each resume and removed on pause or dispose, so the router
        // holds store only while this screen is resumed.
        LifecycleResumeEffect(Unit) {
            router.setNavigator(store)
            onPauseOrDispose {
                router.removeNavigator(store)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalviRioContainer> =
            TalviRioContainerCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Here screensInfo is parceled with Java serialization, while Content passes it to the
        // fragment as JSON. The creator casts it back, so the type must stay Serializable.
        dest.writeSerializable(screensInfo)
    }

    internal class TalviRioContainerCreator : Parcelable.Creator<TalviRioContainer> {
        override fun createFromParcel(source: Parcel): TalviRioContainer {
            return TalviRioContainer(
                screensInfo = source.readSerializable() as OfferSubscriptionScreensInfo,
            )
        }

        override fun newArray(size: Int): Array<TalviRioContainer?> =
            arrayOfNulls<TalviRioContainer>(size)
    }
}
