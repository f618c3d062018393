package app.promo2

/** The installment icon kind under the name the installment model and mapper use (one concept). */
typealias IconType = InstallmentIconType
