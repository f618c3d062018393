package app.payment

/** A key of a pay SDK feature a [FeatureHandler] answers for. */
interface FeatureKey
