package erecipe

/** The kind of electronic prescription an order needs; ER_MO is the regional one that limits how it is delivered. */
enum class RecipeType {
    ER_MO,
}
