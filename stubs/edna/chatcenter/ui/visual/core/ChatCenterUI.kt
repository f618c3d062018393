// Stands in for the edna chat SDK's entry ChatCenterUI (its core — transport, state, database — is missing from the tree): keeps the authorized user, the title and the push tokens.
package edna.chatcenter.ui.visual.core

import android.content.Context
import chat.ChatInitializer
import edna.chatcenter.core.logger.ChatLoggerConfig

class ChatCenterUI(appContext: Context, logger: ChatLoggerConfig? = null) : ChatInitializer {

	/** The authorized client id, null until authorize and after logout. */
	var clientId: String? = null
		private set

	/** Extra client data sent with the authorization (order id and the like). */
	var clientData: Map<String, String> = emptyMap()
		private set

	/** String resource of the chat's title bar, set by the app per department; 0 for none. */
	var chatNavigationBarTitle: Int = 0

	fun authorize(identifier: String, name: String? = null, data: Map<String, String>? = null) {
		require(identifier.isNotBlank()) { "client id must not be blank" }
		clientId = identifier
		clientData = data.orEmpty()
	}

	fun logout() {
		clientId = null
		clientData = emptyMap()
	}

	fun handleFCMMessage(data: Map<String, String>) {}

	companion object {
		var fcmToken: String? = null
			private set
		var hcmToken: String? = null
			private set

		fun setFCMToken(token: String, context: Context) {
			fcmToken = token
		}

		fun setHCMToken(token: String, context: Context) {
			hcmToken = token
		}
	}
}
