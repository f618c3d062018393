package rr

/** The user's personal promo codes, under the name the legacy main screen's definitions resolve. */
typealias PersonalPromoCodeRepository = installment.datasource.PersonalPromoCodeRepository
