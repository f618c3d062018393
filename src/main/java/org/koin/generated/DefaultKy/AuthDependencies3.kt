/*
 * Groups a DiLogger, an ApiClient, CoroutineScopes2 and an AuthAnalyticsReporter into one
 * immutable holder.
 */
package org.koin.generated.DefaultKy

class AuthDependencies3(
    val authSharedPreferencesStorage: DiLogger,
    val authRamStorage: ApiClient,
    val coroutineScopes: CoroutineScopes2,
    val authAnalytic: AuthAnalyticsReporter
)
