/*
 * Pairs app settings with a network client as one ConfigSource.
 */
package org.koin.generated.DefaultKy

class NetworkConfig2(
  val settings: AppSettings,
  val networkClient: NetworkClient2
) : ConfigSource
