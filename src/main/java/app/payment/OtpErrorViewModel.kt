package app.payment

/**
 * View model of the OtpError screen: its events go to the SDK's reducer.
 */
internal class OtpErrorViewModel : BaseViewModel()
