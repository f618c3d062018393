/*
 * Holds an ApiClient as authRamStorage and acts as an AuthEventObserver.
 */
package org.koin.generated.DefaultKy

public class AuthStorageHolder(
    public val authRamStorage: ApiClient
) : AuthEventObserver
