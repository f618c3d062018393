package features

/** The legacy screens' feature flags, under the name their Koin lambdas import. */
typealias FeatureFlags = interactor.FeatureFlags
