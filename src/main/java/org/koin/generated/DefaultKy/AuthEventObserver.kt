package org.koin.generated.DefaultKy

/** The SDK's observer of sign-in events as the event holder takes it (implemented by [AuthStorageHolder]). */
interface AuthEventObserver
