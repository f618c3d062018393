/*
 * Registers a lazily loaded Koin module with one shared ChatCenterUI built from the Context, and a
 * single ChatInitializer. Creating that ChatInitializer first resolves the ChatCenterUI, which the
 * chat module's definitions also use.
 */
package ru.sylalio.lanmenix.chat.initializer

import android.content.Context
import edna.chatcenter.ui.visual.core.ChatCenterUI
import chat.ChatInitializer
import ednachat.EdnaChatCenterFactory
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class EdnaStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        single<ChatCenterUI> {
            EdnaChatCenterFactory.create(get<Context>())
        }
        // Resolving the chat's initializer brings the chat SDK entry up first.
        single<ChatInitializer> { get<ChatCenterUI>().let { object : ChatInitializer {} } }
    }

    override val isInstant: Boolean = true

    override val priority: Int = 1

}
