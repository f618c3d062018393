package org.koin.generated.DefaultKy

/**
 * The sign-in button's features: its event tracker and the SDK's general storage, which holds the
 * auth type (built by [AuthFeatureSetProvider]).
 */
class AuthFeatureSet(
    val eventTracker: EventTracker,
    val authTypeStorage: GeneralRamStorage,
)
