/*
 * Declares the chat's Koin definitions as a lazy module, building them from the ChatCenterUI,
 * ChatRepository and UserRepository found in the container. ChatLogout is one shared adapter.
 * ChatAuthorizer and ChatNavigator are recreated on every lookup, and each new navigator gets a
 * new authorizer.
 */
package ru.sylalio.lanmenix.chat.initializer

import chat.ChatLogoutAdapter
import chat.ChatNavigatorImpl
import app.chat.ChatAuthorizer
import chat.ChatRepository
import app.chat.ChatLogout
import edna.chatcenter.ui.visual.core.ChatCenterUI
import navigation.ChatNavigator
import navigators.ChatScreenFactory
import org.koin.dsl.bind
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import app.pelsara.UserRepository

class ChatStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        single<ChatLogout> {
            ChatLogoutAdapter(get<ChatCenterUI>())
        }

        factory<ChatAuthorizer> {
            ChatAuthorizer(
                chatCenter = get<ChatCenterUI>(),
                edna = get<ChatRepository>(),
                userRepository = get<UserRepository>()
            )
        }
        factory<ChatNavigator> {
            ChatNavigatorImpl(
                chatUserInfoBuilder = get<ChatAuthorizer>(),
                chatCenterUI = get<ChatCenterUI>(),
                repoChat = get<ChatRepository>()
            )
        } bind ChatScreenFactory::class
    }
}
