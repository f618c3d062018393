package buttonstyle

/** The look of a main button; the buttonMainStyle attribute is an index into this order. */
enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
    GHOST,
    TERTIARY,
}
