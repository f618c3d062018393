package addresssource

/** The screen an address picker is opened from. */
enum class AddressSource { CHECKOUT }
