// Stand-ins for the pay SDK's own errors (npi.spay, the pay SDK is not fetched): a screen opened without what it needs.
package npi.spay

/** A screen that pays with the merchant's data was opened before the merchant app handed any. */
object MerchantDataMissingException : IllegalStateException("The merchant data is missing") {
    private fun readResolve(): Any = MerchantDataMissingException
}

/** A screen that reads the SDK's init config was opened before the SDK was initialized. */
object InitConfigMissingException : IllegalStateException("The SDK init config is missing") {
    private fun readResolve(): Any = InitConfigMissingException
}

/** A screen's view binding was read while its view does not exist. */
object ViewBindingNullException : IllegalStateException("The view binding is null") {
    private fun readResolve(): Any = ViewBindingNullException
}

/** A screen's view model was built while the SDK shows another screen. */
class ScreenStateException(state: String) : IllegalStateException("Unexpected screen state: $state")

/** The SDK's config was read before the pay service sent it. */
object ConfigNotInitializedException : IllegalStateException("The SDK's config is not initialized") {
    private fun readResolve(): Any = ConfigNotInitializedException
}

/** The errors the SDK's Java pieces throw. */
object Errors {
    @JvmField
    val viewNotBound: IllegalStateException = ViewBindingNullException
}

/** The error a screen's piece throws when it reads the binding while the view does not exist. */
object Ln {
    @JvmField
    val nullError: IllegalStateException = ViewBindingNullException
}

/** A request of the pay service failed; [error] is what the SDK made of it. */
class ApiFailure(val error: Any?) : Exception(error?.toString())

/** The pay service answered without a body; the message names the request's last path segment. */
class ApiResponseException(errorBody: String) : Exception(errorBody)
