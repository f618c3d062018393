package app.payment3

/** The payment type of an order could not be changed (no type fits it, or the request failed). */
data object PaymentChangeError : OpenEvent
