package app.talvirio

import app.dialog.DialogFactory
import app.navigation4.Navigator
import com.github.terrakok.cicerone.androidx.Creator
import offers.TalviRioCancelDialogFragment

/** Opens a subscription screen's confirmation dialogs over its navigation: the cancel confirmation under [tag]. */
class SubscriptionDialogs {
    fun showDialog(router: Navigator, tag: String) {
        router.navigateTo(
            DialogFactory.create(
                tag = tag,
                dialogCreator = Creator { TalviRioCancelDialogFragment() },
            )
        )
    }
}
