package checkoutviewmodel

/** The order summary's view model (`checkout.CheckoutViewModel`), under the name the checkout's factory provider imports. */
typealias CheckoutViewModel = checkout.CheckoutViewModel
