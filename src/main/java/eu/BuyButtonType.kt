package eu

/** Which control changed a product amount in the cart: the plus or minus stepper, the buy button, or typed input. */
enum class BuyButtonType {
    PLUS,
    MINUS,
    BUTTON,
    MANUAL,
}
