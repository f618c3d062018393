package checkoutstate

/** The order summary's (checkout.CheckoutViewModel) name for the pay service's bonus state it subtracts from the total. */
typealias PriceTotals = SberPayState
