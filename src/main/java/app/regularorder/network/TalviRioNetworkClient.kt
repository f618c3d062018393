/*
 * Declares the regular-order API as suspend calls. Each call returns a Result around a single-data
 * envelope typed by its payload and BaseErrorApi, so a caller checks both the Result and the
 * envelope.
 */
package app.regularorder.network

import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseSingleDataApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioCountApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioEditRequestApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioPreorderApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioResponse

/** Regular-order (subscription) API; TalviRioNetworkClientImpl implements it. */
interface TalviRioNetworkClient {
    /**
     * The request body may be null, and the subscription is named by its string id.
     */
    suspend fun edit(api: TalviRioEditRequestApi?, regularOrderId: String): Result<BaseSingleDataApi<TalviRioApi, BaseErrorApi>>

    /** The number of active subscriptions. */
    suspend fun countSubscriptions(): Result<BaseSingleDataApi<TalviRioCountApi, BaseErrorApi>>

    suspend fun getSubscriptions(active: Boolean?): Result<BaseSingleDataApi<TalviRioResponse, BaseErrorApi>>

    suspend fun getSubscription(regularOrderId: String): Result<BaseSingleDataApi<TalviRioApi, BaseErrorApi>>

    /**
     * Unlike the other calls, this one takes the subscription id as an Int.
     */
    suspend fun cancel(regularOrderId: Int): Result<BaseSingleDataApi<TalviRioApi, BaseErrorApi>>

    /** The next order (preorder) of the subscription. */
    suspend fun getOrder(regularOrderId: String): Result<BaseSingleDataApi<TalviRioPreorderApi, BaseErrorApi>>
}
