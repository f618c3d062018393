/*
 * Fills the service locator's declaration registry with the SDK core services, one type key per
 * service, each paired with a factory lambda. Every key is checked with containsKey first, so a
 * declaration already present for that key is kept and this block only adds what is missing.
 * Running the block twice therefore adds nothing the second time. Factories that take constructor
 * arguments obtain them through get(), which ties them to other keys in the same registry; the
 * rest are built with no arguments.
 */
package edna.chatcenter.core.serviceLocator

import android.content.Context

import edna.chatcenter.core.ReadMessagesController
import edna.chatcenter.core.chatUpdates.ChatUpdateHandler
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.formatters.JsonFormatter
import edna.chatcenter.core.imageLoaderCore.ImageLoaderOkHttpProvider
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.rest.queries.RestQueries
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.Declaration
import edna.chatcenter.core.serviceLocator.core.module
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.transport.AuthHeadersProvider
import edna.chatcenter.core.transport.AuthInterceptor
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.MessageParser
import edna.chatcenter.core.transport.OutgoingMessageCreator
import edna.chatcenter.core.transport.PushTokenProvider
import edna.chatcenter.core.transport.websocketGate.WebsocketMessageParser
import edna.chatcenter.core.utils.AppInfo
import edna.chatcenter.core.utils.BaseCleaner
import edna.chatcenter.core.utils.ChatItemListFinder
import edna.chatcenter.core.utils.ConsultWriter
import edna.chatcenter.core.utils.DateHelper
import edna.chatcenter.core.utils.DemoModeProvider
import edna.chatcenter.core.utils.DeviceInfo
import edna.chatcenter.core.utils.EdnaPermissionChecker
import edna.chatcenter.core.utils.FileProvider
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.MediaHelper
import edna.chatcenter.core.utils.WorkerUtils
import edna.chatcenter.core.utils.internet.NetworkInteractor
import edna.chatcenter.core.utils.messenger.Messenger
import edna.chatcenter.core.utils.messenger.MessengerImpl

/**
 * Модуль с зависимостими служб ядра SDK
 */
// Each service is registered as a lazy singleton only if nothing was registered for its type before.
internal val coreSLModule = module {
    // The Context is the application context ChatCenterCore keeps in ContextHolder, unless the host
    // registered one before this module runs.
    if (!declarationRegistry.containsKey(Context::class)) {
        // The lambda reads ContextHolder.context only when the declaration is resolved, so the
        // Context it yields reflects ContextHolder at that moment, not at the time this block
        // runs.
        declarationRegistry[Context::class] = lazySingleton { ContextHolder.context } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(Preferences::class)) {
        // Preferences is the first factory that calls get(). Here and in later entries, each get()
        // fills one constructor parameter from another registry entry. Every type these
        // constructors need must therefore be registered, by this block or earlier, before the
        // service is first built.
        declarationRegistry[Preferences::class] = lazySingleton { Preferences(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(DatabaseHolder::class)) {
        // The cast widens the typed declaration to the registry's value type Declaration<Any>.
        // Nothing here checks that the lambda's result fits its key, so each key and factory must
        // be kept in step by hand.
        declarationRegistry[DatabaseHolder::class] = lazySingleton { DatabaseHolder(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(PushTokenProvider::class)) {
        // No-argument factories like this one read nothing from the registry, so their position in
        // the list has no effect on how they resolve.
        declarationRegistry[PushTokenProvider::class] = lazySingleton { PushTokenProvider() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(AuthHeadersProvider::class)) {
        declarationRegistry[AuthHeadersProvider::class] = lazySingleton { AuthHeadersProvider() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(OutgoingMessageCreator::class)) {
        declarationRegistry[OutgoingMessageCreator::class] = lazySingleton { OutgoingMessageCreator() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(AuthInterceptor::class)) {
        declarationRegistry[AuthInterceptor::class] = lazySingleton { AuthInterceptor() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ConsultWriter::class)) {
        declarationRegistry[ConsultWriter::class] = lazySingleton { ConsultWriter() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ChatUpdateHandler::class)) {
        declarationRegistry[ChatUpdateHandler::class] = lazySingleton { ChatUpdateHandler() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ChatUpdateProcessor::class)) {
        declarationRegistry[ChatUpdateProcessor::class] = lazySingleton { ChatUpdateProcessor() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(NetworkInteractor::class)) {
        declarationRegistry[NetworkInteractor::class] = lazySingleton { NetworkInteractor() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(HistoryLoader::class)) {
        declarationRegistry[HistoryLoader::class] = lazySingleton { HistoryLoader() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(JsonFormatter::class)) {
        declarationRegistry[JsonFormatter::class] = lazySingleton { JsonFormatter() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(MessageParser::class)) {
        declarationRegistry[MessageParser::class] = lazySingleton { MessageParser() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(WebsocketMessageParser::class)) {
        // WebsocketMessageParser takes one registry-supplied argument. Replacing the entry it
        // depends on before this block runs changes what this parser receives, because the
        // existing registration is the one kept.
        declarationRegistry[WebsocketMessageParser::class] = lazySingleton { WebsocketMessageParser(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(AppInfo::class)) {
        declarationRegistry[AppInfo::class] = lazySingleton { AppInfo() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(DeviceInfo::class)) {
        declarationRegistry[DeviceInfo::class] = lazySingleton { DeviceInfo() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(FileProvider::class)) {
        declarationRegistry[FileProvider::class] = lazySingleton { FileProvider() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ChatState::class)) {
        // As with the other entries, one ChatState instance is shared by every component that
        // resolves this key, so state held in it is common to all of them.
        declarationRegistry[ChatState::class] = lazySingleton { ChatState() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(DemoModeProvider::class)) {
        declarationRegistry[DemoModeProvider::class] = lazySingleton { DemoModeProvider(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(HistoryParser::class)) {
        declarationRegistry[HistoryParser::class] = lazySingleton { HistoryParser() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(Messenger::class)) {
        // The key is the Messenger interface while the factory builds MessengerImpl. Callers
        // resolving Messenger get this implementation unless a host registered its own Messenger
        // first. The seven get() calls fill MessengerImpl's constructor parameters in order, each
        // by that parameter's type.
        declarationRegistry[Messenger::class] = lazySingleton { MessengerImpl(get(), get(), get(), get(), get(), get(), get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ChatItemListFinder::class)) {
        declarationRegistry[ChatItemListFinder::class] = lazySingleton { ChatItemListFinder() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(DateHelper::class)) {
        declarationRegistry[DateHelper::class] = lazySingleton { DateHelper() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(MediaHelper::class)) {
        declarationRegistry[MediaHelper::class] = lazySingleton { MediaHelper(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(EdnaPermissionChecker::class)) {
        declarationRegistry[EdnaPermissionChecker::class] = lazySingleton { EdnaPermissionChecker(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(WorkerUtils::class)) {
        declarationRegistry[WorkerUtils::class] = lazySingleton { WorkerUtils() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(FileUtils::class)) {
        declarationRegistry[FileUtils::class] = lazySingleton { FileUtils(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ReadMessagesController::class)) {
        // ReadMessagesController needs two registered dependencies. A missing registration for
        // either surfaces only when this singleton is first built, not while this block registers
        // it.
        declarationRegistry[ReadMessagesController::class] = lazySingleton { ReadMessagesController(get(), get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(RestQueries::class)) {
        declarationRegistry[RestQueries::class] = lazySingleton { RestQueries(get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(BaseCleaner::class)) {
        declarationRegistry[BaseCleaner::class] = lazySingleton { BaseCleaner(get(), get()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ImageLoaderOkHttpProvider::class)) {
        // Last entry. A new service added here should follow the same guard-then-assign shape with
        // the cast, so that an earlier registration of the same key is never overwritten.
        declarationRegistry[ImageLoaderOkHttpProvider::class] = lazySingleton { ImageLoaderOkHttpProvider(get()) } as Declaration<Any>
    }
}
