package h40

/** The developer menu's hosts: the one screen an activity shows it on. */
enum class SecretScreens { ROOT, CHECKOUT_EVALUATE }
