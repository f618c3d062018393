package installmentinformer

/** What the installment informer shows. */
sealed class InstallmentState {
    /** The payment schedule: amounts[i] is due on dates[i]. */
    data class Progress(val title: String, val amounts: List<Int>, val dates: List<String>) : InstallmentState()
}
