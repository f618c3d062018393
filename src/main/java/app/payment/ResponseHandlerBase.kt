/*
 * Converts Retrofit responses for subclasses. handleResponse maps a successful body to its domain
 * entity and reports good or failed responses to analytics. parseErrorToEntity picks an
 * ErrorEntity based on which of the body and the parsed error payload are present.
 */
package app.payment

import npi.spay.ApiFailure
import npi.spay.ApiResponseException
import retrofit2.HttpException
import retrofit2.Response
import spay.sdk.data.dto.response.DataDtoInterface
import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.response.ErrorEntity

internal abstract class ResponseHandlerBase(
    protected val networkErrorHandlerImpl: NetworkErrorHandlerImpl,
    protected val apiResponseErrorHandlerImpl: SPayErrorMapper,
) {

    protected companion object {

        fun <Dto : DataDtoInterface<Entity>, Entity> Response<Dto>.handleResponse(
            metricFacade: MetricFacade?,
            successAction: RequestAction,
            failAction: RequestAction,
            view: ScreenView,
        ): Entity = try {
            val responseDto = body()
            // A missing body and a null mapped model are both treated as failure.
            val entity: Entity? = responseDto?.toModel()
            if (entity != null) entity.also {
                metricFacade?.track(MetricEvent(successAction, view, EventType.RS_GOOD))
            } else {
                val raw = raw()
                // последний сегмент пути запроса
                val errorBody: String = raw.request.url.pathSegments.get(raw.request.url.pathSize - 1)
                throw ApiResponseException(errorBody)
            }
        } catch (pd: ApiFailure) {
            metricFacade?.track(MetricEvent(failAction, view, EventType.RS_FAIL, error = pd.error))
            throw pd
        }
    }

    protected fun parseErrorToEntity(raw: Response<*>, errorResponse: SPayErrorDto?): ErrorEntity {
        val result: ErrorEntity = when {
            // With neither body nor error payload, an HttpException goes to the network error
            // handler. Only an error payload alone is mapped by the API mapper; every other case
            // gives Unknown.
            raw.body() == null && errorResponse == null -> {
                networkErrorHandlerImpl.handleException(HttpException(raw))
            }
            raw.body() != null && errorResponse != null -> {
                ErrorEntity.Unknown
            }
            raw.body() == null && errorResponse != null -> {
                apiResponseErrorHandlerImpl.toErrorEntity(errorResponse)
            }
            raw.body() != null && errorResponse == null -> {
                ErrorEntity.Unknown
            }
            else -> {
                ErrorEntity.Unknown
            }
        }
        return result
    }

}
