package app.order.repo

/** The payment sheet's and its icons' name for the payment types of the order form ([PaymentTabTitle]). */
typealias PaymentTypeEnum2 = PaymentTabTitle
