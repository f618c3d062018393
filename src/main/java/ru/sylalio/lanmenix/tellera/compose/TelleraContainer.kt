/*
 * Shows the aid kit fragment as a parcelable compose screen and connects it to fragment navigation
 * in the current activity. The scope navigator and the NavigationState over the activity's
 * container are both created lazily. The NavigationState is registered with the navigator only
 * while the screen is resumed. The three constructor values survive recreation through the parcel.
 */
package ru.sylalio.lanmenix.tellera.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.navigation.router.RouterState
import app.navigation4.NavigationHost
import app.navigation8.getCurrentActivity
import app.navigation8.getOrLoadScope
import app.navigation8.getScopeRootByTag
import app.resources2.ViewIds
import navigation.NavigationState
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

/**
 * The aid kit's compose host: [AidKitContainerFragment] (which opens the aid kit's list) inside the tab,
 * its inner screens on the container's own fragment stack; back steps through that stack first.
 */
class TelleraContainer(
    private val isNeedToRedirectToAj: Boolean,
    private val screenRequestCode: Int,
    private val source: Source,
) : ParcelableScreen {

    /**
     * The scope is looked up by the fragment class's simple name. That same string is the tag
     * removed on dispose, so the two must stay the same.
     */
    private val navigator: NavigationHost by lazy { getOrLoadScope(AidKitContainerFragment::class.java.simpleName) }
    private val navigationState: NavigationState by lazy {
        NavigationState(activity = getCurrentActivity(), navigationContainerId = ViewIds.container)
    }

    @Composable
    override fun Content() {
        val router: RouterState = getLocalRouter()
        DisposableEffect(Unit) {
            onDispose { getScopeRootByTag().removeTag(AidKitContainerFragment::class.java.simpleName) }
        }
        AndroidFragment<AidKitContainerFragment>(
            modifier = Modifier.fillMaxSize(),
            arguments = AidKitContainerFragment.createArguments(isNeedToRedirectToAj, screenRequestCode, source),
        )
        // Always enabled, so every back press reaches this handler while the screen is composed.
        // If the navigation state has a state to pop, the navigator's holder deals with it and the
        // router is left alone. Otherwise the container itself is popped from the router.
        BackHandler(enabled = true) {
            if (navigationState.hasStateToPop()) navigator.holder.clearState() else router.popTopState()
        }
        // Keyed on Unit, so the state is registered on each resume and removed on each pause or
        // dispose.
        LifecycleResumeEffect(Unit) {
            navigator.setNavigator(navigationState)
            onPauseOrDispose { navigator.removeNavigator(navigationState) }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The field order must match createFromParcel: the flag as an int (1 for true, 0 for false),
     * then the request code, then the source enum's name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isNeedToRedirectToAj) 1 else 0)
        dest.writeInt(screenRequestCode)
        dest.writeString(source.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelleraContainer> = object : Parcelable.Creator<TelleraContainer> {
            // Reads in the order written. Any int other than 1 becomes false. A null source string
            // fails at !!, and an unknown name fails in valueOf.
            override fun createFromParcel(parcel: Parcel) = TelleraContainer(
                isNeedToRedirectToAj = parcel.readInt() == 1,
                screenRequestCode = parcel.readInt(),
                source = Source.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<TelleraContainer?> = arrayOfNulls(size)
        }
    }
}
