package navigation.impl

import navigation.CartStartupModel
import navigation.InviteFriendNavigator
import routing.compose.requireActivityRouter
import ru.sylalio.lanmenix.invitefriendscreen.compose.InviteFriendContainerScreen

/** Opens invite a friend over the current screens (the discounts screen's and the bonus account's invite buttons). */
class CartStartupModelImpl : CartStartupModel, InviteFriendNavigator {
    override fun startInviteFriend() {
        requireActivityRouter().state.push(InviteFriendContainerScreen())
    }

    override fun openInviteFriend() = startInviteFriend()
}
