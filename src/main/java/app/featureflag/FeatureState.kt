/*
 * Two singleton states, each fixing the flag that isEnabled returns.
 */
package app.featureflag

sealed class FeatureState(private val enabled: Boolean) {
    data object Enabled : FeatureState(true)
    data object Disabled : FeatureState(false)

    fun isEnabled() = enabled
}
