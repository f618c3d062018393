package offer.analogs

import app.cart.api.FastAnalog
import app.cart.api.FastAnalogs

/** One quick analogue of a cart offer (the cart's [FastAnalog]). */
typealias OfferAnalogDo = FastAnalog

/** The analogues by the id of the offer they can replace. */
val FastAnalogs.analogs: Map<String, List<OfferAnalogDo>>
    get() = products
