/*
 * Supplies a Koin module that builds the bonus card repository and screen model.
 */
package ru.sylalio.lanmenix.bonuscard.initializer

import bonuscard.BonusCardRepository
import model.BonusCardScreenModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.di.DynamicModule

/**
 * Динамический модуль зависимостей бонусной карты
 */
class BonusCardDynamicModule: DynamicModule {

    override val module: Module = module {
        // Each get() resolves one constructor argument by type, and factory builds a new instance
        // on every request.
        factory { BonusCardRepository(get()) }
        factory { BonusCardScreenModel(get()) }
    }
}
