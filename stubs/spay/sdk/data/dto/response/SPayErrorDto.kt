// Stand-in for the pay SDK's error answer as the pay service sends it (spay.sdk.data.dto.response, the pay SDK is not
// fetched): its code, its text and the fraud check's verdict, if the service sent one.
package spay.sdk.data.dto.response

data class SPayErrorDto(val errorCode: String?, val description: String?, val verdict: VerdictDto? = null)

/** The fraud check's verdict on the payment. */
data class VerdictDto(val value: String?) {
    fun toModel(): String? = value
}

fun SPayErrorDto.findOutCurrentVerdict(): VerdictDto? = verdict

/** An answer whose body maps to the SDK's model. */
interface DataDtoInterface<Entity> {
    fun toModel(): Entity?
}
