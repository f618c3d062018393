package app.payment.model

/** Which payment block shows a method: none, the main block or the short list. */
enum class PaymentBlockType { EMPTY, MAIN, SHORT }
