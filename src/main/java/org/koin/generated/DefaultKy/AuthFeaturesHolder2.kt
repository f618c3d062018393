/*
 * Holds the LoginLauncher passed in and exposes it as sidAuthFeatures.
 */
package org.koin.generated.DefaultKy

class AuthFeaturesHolder2(val sidAuthFeatures: LoginLauncher)
