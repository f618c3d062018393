package oj

/** The checkout's shared order state (`app.checkout4.CheckoutViewModel`, a Koin single), under the name its getter imports. */
typealias CheckoutViewModel = app.checkout4.CheckoutViewModel
