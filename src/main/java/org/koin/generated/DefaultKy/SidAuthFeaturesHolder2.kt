/*
 * Wraps a LoginLauncher in one internal field named sidAuthFeatures.
 */
package org.koin.generated.DefaultKy

internal class SidAuthFeaturesHolder2(internal val sidAuthFeatures: LoginLauncher)
