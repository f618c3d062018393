// Stand-in for the pay SDK's unknown-feature error (the pay SDK's internals are not fetched): a feature handler was asked about a feature it does not know.
package npi.spay

class UnknownFeatureException(feature: String) : IllegalArgumentException("Unknown feature: $feature")
