/*
 * Wraps a single NetworkClient as a NetClient, exposing it through networkClient.
 */
package org.koin.generated.DefaultKy

class NetworkClientHolder(
    val networkClient: NetworkClient,
) : NetClient
