package features

/** The feature switches the legacy main activity resolves (it calls no member of them). */
interface FeatureManager
