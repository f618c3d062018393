package app.payment

/** Answers whether (or with which value) a feature is on, and takes the events that change it. */
interface FeatureHandler {
    fun isEnabled(key: FeatureKey): Any

    fun apply(event: FeatureEvent)
}
