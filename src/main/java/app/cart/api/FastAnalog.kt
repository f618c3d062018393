package app.cart.api

/** A quick analogue is an analogue offer as the cart holds it (FastAnalogMapper builds CartAnalogRepo). */
typealias FastAnalog = CartAnalogRepo
