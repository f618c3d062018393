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
