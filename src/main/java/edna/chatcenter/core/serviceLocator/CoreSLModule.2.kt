/*
 * Builds the core service-locator module, coreSLModule, by registering one factory entry for each
 * core type, such as preferences, transport parsers, device and app info, the messenger and the
 * database holder. Lambda entries pass get() calls for their constructor arguments, and
 * constructor-reference entries leave argument supply to the module DSL.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.chatUpdates.ChatUpdateHandler
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.formatters.JsonFormatter
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.module
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.transport.AuthHeadersProvider
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.MessageParser
import edna.chatcenter.core.transport.PushTokenProvider
import edna.chatcenter.core.transport.websocketGate.WebsocketMessageParser
import edna.chatcenter.core.utils.AppInfo
import edna.chatcenter.core.utils.DateHelper
import edna.chatcenter.core.utils.DemoModeProvider
import edna.chatcenter.core.utils.DeviceInfo
import edna.chatcenter.core.utils.FileProvider
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.internet.NetworkInteractor
import edna.chatcenter.core.utils.messenger.Messenger
import edna.chatcenter.core.utils.messenger.MessengerImpl

val coreSLModule = module {

    // The lambda reads ContextHolder.context only when it runs, not when the module is built, so
    // the holder must be filled before this entry is resolved.
    factory { ContextHolder.context }

    factory { Preferences(get()) }
    factory { PushTokenProvider() }
    factory { AuthHeadersProvider(get(), get(), get(), get()) }
    factory { DateHelper(get(), get(), get(), get()) }
    // Passing the constructor reference hands the constructor itself to factory, unlike the
    // explicit get() lambdas above.
    factory(::ChatUpdateHandler)
    factory(::FileUtils)
    factory(::NetworkInteractor)
    factory(::ChatUpdateProcessor)

    factory { HistoryLoader(get(), get(), get()) }
    factory { JsonFormatter() }
    factory { MessageParser() }
    factory { WebsocketMessageParser(get()) }
    factory { AppInfo(get()) }
    factory { DeviceInfo() }
    factory { FileProvider() }
    factory { ChatState() }
    factory { DemoModeProvider(get()) }

    factory { HistoryParser() }
    // The type argument registers this entry under the Messenger interface, so lookups by that
    // type receive MessengerImpl.
    factory<Messenger> { MessengerImpl(get(), get(), get(), get(), get(), get(), get()) }
    factory(::DatabaseHolder)
}
