/*
 * Wraps a cart failure with its RequestType, keeping the original throwable as cause.
 */
package ru.sylalio.lanmenix.core.data.new_cart.exception

import cartrequest.RequestType

class CartInternalException(
    val requestType: RequestType,
    failure: Throwable?,
) : RuntimeException(failure) {
    override val cause: Throwable? = failure
}
