package checkout

/** The checkout's state holder (delivery, payment, cart, bonuses), under the name the Sber bonus block imports. */
typealias CheckoutInteractor = app.checkout4.CheckoutViewModel
