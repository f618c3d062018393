/*
 * Bundles a binding OTP request with a flag for whether it came from the OTP view, with value
 * equality over both fields.
 */
package app.payment

import spay.sdk.domain.model.request.CreateBindingOtpRequestBody

/**
 * Params class для CreateBindingOtpUseCaseParams
 */
internal class CreateBindingOtpUseCaseParams(
    val request: CreateBindingOtpRequestBody,
    val fromOtpView: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CreateBindingOtpUseCaseParams) {
            return false
        }
        if (request != other.request) {
            return false
        }
        return fromOtpView == other.fromOtpView
    }

    override fun hashCode(): Int {
        // Equal objects get equal hashes because only request and fromOtpView vary the result; two
        // params with the same request differ by exactly 1 when only fromOtpView differs.
        val result = (45000L.hashCode() + request.hashCode() * 31) * 31
        return result + if (fromOtpView) 1 else 0
    }

    override fun toString(): String =
        "CreateBindingOtpUseCaseParams(request=$request, timerTime=45000, fromOtpView=$fromOtpView)"
}
