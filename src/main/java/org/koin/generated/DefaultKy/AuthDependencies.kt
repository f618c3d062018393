/*
 * Bundles three read-only values, of types DiLogger, ApiClient and AuthAnalyticsReporter, into one
 * holder.
 */
package org.koin.generated.DefaultKy

internal class AuthDependencies(
  val authSharedPreferencesStorage: DiLogger,
  val authRamStorage: ApiClient,
  val authAnalytic: AuthAnalyticsReporter,
)
