package app.payment

/** An event a [FeatureHandler] applies to its state. */
interface FeatureEvent
