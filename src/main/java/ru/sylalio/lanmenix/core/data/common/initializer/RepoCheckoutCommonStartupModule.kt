/*
 * Registers CheckoutMapper through the shared mapperModule helper inside a lazily loaded Koin
 * module.
 */
package ru.sylalio.lanmenix.core.data.common.initializer

import mappers.CheckoutMapper
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapperModule
import ru.sylalio.lanmenix.di.StartupModule

internal class RepoCheckoutCommonStartupModule : StartupModule {

    override val module = lazyModule {
        mapperModule { CheckoutMapper() }
    }
}
