package ru.sylalio.lanmenix.core.network.fastdelivery

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryRequestApi
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryStateApi
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryStateResponseApi

/**
 * The fast-delivery API that FastDeliveryAddressRepository asks (bound in
 * FastDeliveryNetworkStartupModule): whether fast delivery serves a point, and its zone.
 */
interface FastDeliveryNetworkClient {
    suspend fun fetchDeliveryState(request: FastDeliveryRequestApi): Result<FastDeliveryStateApi>
}

/**
 * Posts the point (latitude, longitude, date) and reads the state from the response's data
 * (FastDeliveryStateResponseApi). The path is our own: no code of the app names it.
 */
class FastDeliveryNetworkClientImpl(private val networkConfig: NetworkConfig) : FastDeliveryNetworkClient {
    override suspend fun fetchDeliveryState(request: FastDeliveryRequestApi): Result<FastDeliveryStateApi> = runCatching {
        val headers = networkConfig.headers()
        networkConfig.httpClient().request(PATH) {
            method = HttpMethod.Post
            headers.forEach { (key, value) -> header(key, value) }
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body<FastDeliveryStateResponseApi>().data
    }

    private companion object {
        const val PATH = "api/v3/fast_delivery/state"
    }
}
