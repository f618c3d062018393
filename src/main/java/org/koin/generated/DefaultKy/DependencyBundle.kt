package org.koin.generated.DefaultKy

/** What the phone-login dialog tracks and reads: the event tracker, the stand storage and the auth session ([ContainerResolveAction3] builds it). */
class DependencyBundle(
    val tracker: EventTracker,
    val standStorage: GeneralRamStorage,
    val authSession: ApiClient,
)
