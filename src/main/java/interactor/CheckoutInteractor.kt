package interactor

/** The checkout's state holder under the name the order summary (checkout.CheckoutViewModel) imports. */
typealias CheckoutInteractor = app.checkout4.CheckoutViewModel
