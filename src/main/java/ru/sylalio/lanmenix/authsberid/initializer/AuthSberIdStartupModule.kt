/*
 * Registers Koin singletons for Sber ID login and binds `SberIdAggregate` as the `SberIdFacade`.
 * Each `get()` is resolved by type when the definition is first requested, so the order of
 * declarations here does not matter.
 */
package ru.sylalio.lanmenix.authsberid.initializer

import org.koin.dsl.module
import ru.sylalio.lanmenix.di.StartupModule
import sberidapi.SberIdFacade
import sberidclient.SberIdAuthClient
import sberiddomain.SberIdContext
import sberiddomain.SberIdLoginUseCase
import sberiddomain.SberIdRepository
import sberiddomain.SberIdSessionStore
import sberidimpl.SberIdAggregate

class AuthSberIdStartupModule : StartupModule {
    override val module = module {
        single { SberIdAuthClient() }
        single { SberIdRepository(get(), get()) }
        single { SberIdContext(get()) }
        single { SberIdSessionStore(get()) }
        single { SberIdLoginUseCase(get(), get(), get(), get(), get()) }
        // Consumers resolve the `SberIdFacade` interface. `userRepository` and `analytics` have no
        // definition in this module and must come from another loaded module.
        single<SberIdFacade> {
            SberIdAggregate(
                userRepository = get(),
                authClient = get(),
                repository = get(),
                context = get(),
                loginUseCase = get(),
                analytics = get()
            )
        }
    }
}
