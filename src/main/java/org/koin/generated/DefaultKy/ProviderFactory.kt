/*
 * Builds a new AppInitializer each time this lambda is invoked.
 */
package org.koin.generated.DefaultKy

internal val ProviderFactory = { AppInitializer() }
