package app.payment

/**
 * View model of the PayBonuses screen: its events go to the SDK's reducer.
 */
internal class PayBonusesViewModel : BaseViewModel()
