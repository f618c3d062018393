/*
 * Registers the chat repository and its settings store in a lazily loaded Koin module; each is a
 * single instance, created on first request.
 */
package ru.sylalio.lanmenix.core.data.chat.initializer

import android.content.Context
import chat.ChatRepository
import chat.ChatRepositoryImpl
import chatsettings.ChatSettings
import app.flow3.EventBusSubscription
import org.koin.dsl.lazyModule
import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.di.StartupModule
import session.OfferRepoRecord

internal class RepoChatStartupModule : StartupModule {
    override val module = lazyModule {
        // Declaration order doesn't matter here: ChatSettings is resolved by get when the
        // repository is first built, after the whole module is loaded.
        single<ChatRepository> {
            ChatRepositoryImpl(
                preferences = get<PreferencesClient>(),
                offerRepository = get<OfferRepoRecord>(),
                eventBusSubscription = get<EventBusSubscription>(),
                chatSettings = get<ChatSettings>()
            )
        }
        // The chat's own settings store; no other module provides it.
        single<ChatSettings> { ChatSettings(get<Context>()) }
    }
}
