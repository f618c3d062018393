/*
 * Sends two GET requests on the shared client from NetworkConfig, copying its headers onto each,
 * and decodes the bodies into the installment DTOs. runCatching turns any thrown network or
 * decoding error into Result.failure.
 */
package installment

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentPaymentApi

/** Reads the installment settings and payment plans over the client that [networkConfig] holds; failures come back as Result. */
class NetworkStartupServiceImpl(
    private val networkConfig: NetworkConfig
) : NetworkStartupService {

    override suspend fun fetch(): Result<InstallmentApi> = runCatching {
        networkConfig.httpClient.request("api/v3/installment") {
            method = HttpMethod.Get
            // Headers are read from networkConfig on every call, so a change to its map applies
            // from the next request.
            networkConfig.headers.forEach { (key, value) -> header(key, value) }
        }.body<InstallmentApi>()
    }

    override suspend fun fetchPayment(sum: Double): Result<InstallmentPaymentApi> = runCatching {
        networkConfig.httpClient.request("api/v3/installment/payment") {
            method = HttpMethod.Get
            networkConfig.headers.forEach { (key, value) -> header(key, value) }
            // The sum goes as a query parameter; for example, 1500.0 is sent as sum=1500.0.
            parameter("sum", sum)
        }.body<InstallmentPaymentApi>()
    }
}
