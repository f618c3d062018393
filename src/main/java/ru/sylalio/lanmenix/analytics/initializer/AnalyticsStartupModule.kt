package ru.sylalio.lanmenix.analytics.initializer

import analytics.AnalyticsLogger
import analytics4.AnalyticsManager
import analytics4.AnalyticsService
import analytics4.AnalyticsTracker as EventTracker
import analytics4.ExclusiveLauncher
import analytics2.AppsFlyerTracker
import installreferrer.InstallReferrerClient
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.lazyModule
import app.analytics4.AppMetricaReporter
import ru.sylalio.lanmenix.di.StartupModule
import app.named.AnalyticsTracker

class AnalyticsStartupModule : StartupModule {
    override val module = lazyModule {
        // Each tracker is bound as EventTracker under its own class qualifier, so the
        // bindings of the same type do not replace one another and can be fetched one by one
        // below.
        single<EventTracker>(named<AnalyticsTracker>()) { AnalyticsTracker(get()) }
        single<EventTracker>(named<AppMetricaReporter>()) { AppMetricaReporter(get()) }
        single<EventTracker>(named<AppsFlyerTracker>()) { AppsFlyerTracker(get()) }

        single<ExclusiveLauncher> { ExclusiveLauncher(get()) }
        single<InstallReferrerClient> { InstallReferrerClient(get()) }
        // The set is built from the qualified bindings; adding a tracker means binding it
        // above and listing it here too.
        single<AnalyticsManager> {
            AnalyticsManager(
                setOf<EventTracker>(
                    get(qualifier = named<AnalyticsTracker>()),
                    get(qualifier = named<AppMetricaReporter>()),
                    get(qualifier = named<AppsFlyerTracker>())
                ),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        } bind AnalyticsService::class
        // The events the screens send by name (the product card's sections, ...).
        single<analytics.Analytics> { analytics.AnalyticsImpl(get()) }
        // The SMS login's code step logs its requests and results through it.
        factory { AnalyticsLogger(get()) }
    }
}
