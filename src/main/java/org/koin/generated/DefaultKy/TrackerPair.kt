package org.koin.generated.DefaultKy

/** The config and logger services of the offers tracker, as [OffersTrackerPairResolver] builds them. */
data class TrackerPair(
    val diConfig: ConfigService,
    val diLoggerService: LoggerService,
)
