package app.callback

/** Receives a phone field's state: whether the number is complete, its digits and its formatted text. */
fun interface PhoneResultListener {
    fun invoke(isFilled: Boolean, extractedValue: String, formattedValue: String)
}
