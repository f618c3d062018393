package app.cart.api

/** A recommended product is the cart's recommendation offer (same fields). */
typealias CartRecommendationProduct = CartRecommendationProductRepo
