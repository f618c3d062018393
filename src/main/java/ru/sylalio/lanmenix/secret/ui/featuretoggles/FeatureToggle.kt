/*
 * Models a feature toggle as a name plus a string value in one of three kinds that differ only by
 * type, with EmptyToggle as a single fixed instance.
 */
package ru.sylalio.lanmenix.secret.ui.featuretoggles

sealed class FeatureToggle(open val name: String, open val value: String) {
    data class Boolean(override val name: String, override val value: String) :
        FeatureToggle(name, value)

    data class Text(override val name: String, override val value: String) :
        FeatureToggle(name, value)

    data class Digit(override val name: String, override val value: String) :
        FeatureToggle(name, value)

    object EmptyToggle : FeatureToggle("", "")
}
