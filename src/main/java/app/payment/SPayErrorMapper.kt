/*
 * Turns an SPayErrorDto into an ErrorEntity, choosing the case by which fields are present and
 * whether a verdict is found.
 */
package app.payment

import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.data.dto.response.findOutCurrentVerdict
import spay.sdk.domain.model.response.ErrorEntity

internal class SPayErrorMapper: ErrorEntityMapper<SPayErrorDto> {

    override fun map(error: SPayErrorDto): ErrorEntity {
        // Unknown is chosen only when both code and description are null or empty.
        return if(error.errorCode.isNullOrEmpty() && error.description.isNullOrEmpty())
            ErrorEntity.Unknown
        else{
            when{
                // Example: code missing but description set gives ApiError with fallback code
                // "13". A code present with no verdict gives ApiError with that code.
                error.errorCode.isNullOrEmpty() || error.findOutCurrentVerdict() == null ->{
                    ErrorEntity.ApiError(
                        errorCode = error.errorCode ?: "13",
                        errorDescription = error.description?:""
                    )
                }
                else -> ErrorEntity.BadRequest(
                    errorCode = error.errorCode,
                    errorDescription = error.description,
                    verdict = error.findOutCurrentVerdict()?.toModel()
                )
            }
        }

    }

}
