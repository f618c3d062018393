/*
 * Wraps a NetworkConfig, exposed to Java as a plain field without a getter.
 */
package org.koin.generated.DefaultKy

class OkConnectorHolder(@JvmField val okConnector: NetworkConfig)
