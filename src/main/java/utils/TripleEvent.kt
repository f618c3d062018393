package utils

/** A one-time event carrying three values (the legacy product card's cart change: offer, amount in the cart, new amount). */
class TripleEvent<out A, out B, out C>(content: Triple<A, B, C>) : events.EventWrapper<Triple<A, B, C>>(content)
