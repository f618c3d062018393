package org.koin.generated.DefaultKy

/**
 * The type under which the SDK keeps the current sign-in session ([AuthSession]).
 */
interface AuthSessionStore
