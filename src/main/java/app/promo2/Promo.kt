package app.promo2

/** A promotion of the promo list and details: the core model PromoRepo under the name its screens and mappers use. */
typealias Promo = ru.sylalio.lanmenix.core.data.model.promo.PromoRepo
