package app.profile5

import app.cart.pricing.CartCommonInteractor

/** A signed-in user's order goes out under a name and an email, so the block asks for them. */
fun CartCommonInteractor.isContactRequired(): Boolean = isEmpty()
