package offers

/** The checkout screen an offers dialog is opened from. */
enum class CheckoutScreen { ORDER }
