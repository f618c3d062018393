package app.payment

/**
 * View model of the SdkVersionDeprecated screen: its events go to the SDK's reducer.
 */
internal class SdkVersionDeprecatedViewModel : BaseViewModel()
