package app.config

/** The variant of a remote-config A/B test that the listing reads (delivery labels, economy hint). */
enum class DeliveryFirebaseAbTestEnum {
    BASELINE,
    VARIANT_A,
}
