// Stands in for the edna chat SDK's entry ChatCenterUI (its core ChatCenterCore, the core's service module and the push helper are missing from the tree): init sets the core up (config, websocket transport, database, update processor, read-status sender, messenger) in the SDK's service locator; keeps the authorized user, the title and the push tokens.
package edna.chatcenter.ui.visual.core

import android.content.Context
import edna.chatcenter.core.ReadMessagesController
import chat.ChatInitializer
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.logger.ChatLoggerConfig
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.rest.queries.DatastoreApi
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.core.transport.AuthHeadersProvider
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.MessageParser
import edna.chatcenter.core.transport.OutgoingMessageCreator
import edna.chatcenter.core.transport.websocketGate.WebsocketMessageParser
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.utils.DateHelper
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.internet.NetworkInteractor
import edna.chatcenter.core.utils.messenger.Messenger
import edna.chatcenter.core.utils.messenger.MessengerImpl
import edna.chatcenter.ui.visual.ChatConfig

class ChatCenterUI(appContext: Context, private val logger: ChatLoggerConfig? = null) : ChatInitializer {

	private val context: Context = appContext.applicationContext

	/** The authorized client id, null until authorize and after logout. */
	var clientId: String? = null
		private set

	/** Extra client data sent with the authorization (order id and the like). */
	var clientData: Map<String, String> = emptyMap()
		private set

	/** String resource of the chat's title bar, set by the app per department; 0 for none. */
	var chatNavigationBarTitle: Int = 0

	private var initialized = false

	init {
		ContextHolder.context = context
		LocatorContext.locator.addService(toService<Context> { context })
	}

	/** Sets the core up: the config, a websocket transport to the config's server and the core's services, the messenger among them. */
	fun init(providerUid: String, config: ChatConfig) {
		require(providerUid.isNotBlank()) { "providerUid must not be blank" }
		val locator = LocatorContext.locator
		(locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport)?.forceCloseWebSocket()
		val transport = WebsocketTransport(
			config.transportConfig.websocket, providerUid, logger != null, config.networkConfig.wsConfig, null, context,
		)
		locator.addService(toService { transport })
		locator.addService(toService<ChatConfigCore> { config })
		locator.addService(toService { config })
		locator.addService(toService { DatastoreApi(config.transportConfig.datastore) })
		locator.addService(toService { OutgoingMessageCreator() })
		locator.addService(toService { DateHelper() })
		locator.addService(toService { WebsocketMessageParser(MessageParser()) })
		if (locator.resolveInstanceOrNull(Messenger::class) == null) {
			val database = DatabaseHolder(context)
			val updates = ChatUpdateProcessor()
			val fileUtils = FileUtils(context)
			locator.addService(toService { database })
			locator.addService(toService { updates })
			locator.addService(toService { fileUtils })
			locator.addService(toService { ReadMessagesController(database, updates) })
			locator.addService(toService<Messenger> {
				MessengerImpl(NetworkInteractor(), updates, database, HistoryLoader(), HistoryParser(), fileUtils, AuthHeadersProvider())
			})
		}
		initialized = true
	}

	fun authorize(identifier: String, name: String? = null, data: Map<String, String>? = null) {
		require(identifier.isNotBlank()) { "client id must not be blank" }
		clientId = identifier
		clientData = data.orEmpty()
		LocatorContext.locator.addService(toService { ChatUser(identifier, name, data) })
	}

	fun logout() {
		clientId = null
		clientData = emptyMap()
		LocatorContext.locator.removeService(ChatUser::class)
		(LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport)?.closeWebSocket()
	}

	/** A chat push is handled only once init has run, as the SDK does. */
	fun handleFCMMessage(data: Map<String, String>) {
		check(initialized) { "handleFCMMessage: the chat SDK is not initialized, call init() first" }
	}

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
