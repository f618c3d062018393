package app.payment

/**
 * View model of the screen that offers to pay again without paying in parts.
 */
class RetryWithoutBnplViewModel : BaseViewModel() {

    /** Pay button: the payment is made again, in full. */
    suspend fun topButtonCoroutine() {
        reducer.dispatch(PayWithoutBnpl)
    }
}

/** Pay the order again in full, without paying in parts. */
object PayWithoutBnpl : SdkAction()
