package app.address.events

/** The informer's message on the delivery map: express delivery is not available in this region, or only in Moscow. */
enum class AddressError {
    ER_WRONG_REGION,
    ER_IN_MOSCOW,
}
