/*
 * Wraps a single LoginLauncher, exposed as sidAuthFeatures, with no behavior.
 */
package org.koin.generated.DefaultKy

class SidAuthFeaturesHolder(val sidAuthFeatures: LoginLauncher) {
}
