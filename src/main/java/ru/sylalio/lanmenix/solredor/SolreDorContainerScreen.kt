/*
 * Declares a container screen whose navigation state is SolreDorScreen and which checks
 * authorization before showing it. Before the content, it logs a screen event once. If the user
 * repository reports no authorized user, it pops itself from the router and opens login with the
 * bonus program referral and a cart deep link as fallback. The screen holds no data, so parceling
 * writes a single int and restoring reads that int back and builds a fresh instance.
 */
package ru.sylalio.lanmenix.solredor

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import navigation.AuthNavigator
import app.router.DeepLinks
import events.ScreenEvent
import logging.Logger
import routing.compose.findActivityRouter
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import navigation.compose.Screen
import ru.sylalio.lanmenix.solredor.account.SolreDorScreen
import app.pelsara.UserRepository

class SolreDorContainerScreen() : BaseContainerScreen {
    override fun getNavigationState(): Screen = SolreDorScreen()

    @Composable
    override fun ContentBefore() {
        val logger = koinInject<Logger>()
        val userRepo = koinInject<UserRepository>()
        val authNavigator = koinInject<AuthNavigator>()

        // Keyed on Unit, the event is logged once each time this content enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            logger.log(ScreenEvent("SolreDorContainer"))
        }

        // Checked on composition; an unauthorized user is sent to login once while this
        // content stays in composition.
        if (!userRepo.isAuthorized()) {
            val router = findActivityRouter()
            LaunchedEffect(Unit) {
                // This screen is popped before login opens, so backing out of login does not
                // return to it.
                router.state.pop()

                authNavigator.showLoginWithOptions(
                    loginReferral = LoginReferral.BONUS_PROGRAM,
                    fallbackDeepLink = DeepLinks.openCart(),
                )
            }
        }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SolreDorContainerScreen> {
            override fun createFromParcel(parcel: Parcel): SolreDorContainerScreen {
                // Consumes the marker int written by writeToParcel, and its value is ignored.
                parcel.readInt()
                return SolreDorContainerScreen()
            }

            override fun newArray(size: Int): Array<SolreDorContainerScreen?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(1)
    }
}
