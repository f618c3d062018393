/*
 * Plain holder that keeps one LoginLauncher, exposed as sidAuthFeatures.
 */
package org.koin.generated.DefaultKy

class AuthFeaturesHolder(
    val sidAuthFeatures: LoginLauncher
)
