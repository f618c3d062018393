/*
 * Registers a lazily loaded Koin module that supplies one shared RecommendationRemote, built as a
 * RecommendationRepository.
 */
package ru.sylalio.lanmenix.core.network.recommendation.initializer

import org.koin.dsl.lazyModule
import recommendation.RecommendationRemote
import recommendation.RecommendationRepository
import ru.sylalio.lanmenix.di.StartupModule

class RecommendationNetworkStartupModule : StartupModule {
    override val module = lazyModule {
        single<RecommendationRemote> {
            // get() resolves the constructor argument by type from Koin when the singleton is
            // first requested.
            RecommendationRepository(get())
        }
    }
}
