package payment

/** The payment block's brief state under the name the order form's collectors use. */
typealias PaymentState = paymentbrief.PaymentState
