package navigation

import android.content.Context
import navigation.compose.Screen
import navigators.ChatScreenFactory

/** Opens the support chat; as a ChatScreenFactory it builds the chat screen the main container pushes. */
interface ChatNavigator : ChatScreenFactory {

    fun openChatScreen(context: Context, pharmacist: Boolean): Screen

    fun startOperatorChat(context: Context, orderId: String)

    fun createOperatorChatScreen(context: Context, orderId: String): Screen

    override fun create(context: Context, isPharmacist: Boolean): Screen = openChatScreen(context, isPharmacist)
}
