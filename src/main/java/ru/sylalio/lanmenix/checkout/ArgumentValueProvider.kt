package ru.sylalio.lanmenix.checkout

import androidx.fragment.app.Fragment

class ArgumentValueProvider(
  private val fragment: Fragment,
  private val key: String,
  private val defaultValue: Any?
) : () -> Any {
  override fun invoke(): Any {
    // Falls back to the default when the argument is missing or not a Boolean
    val value = fragment.arguments?.get(key) as? Boolean ?: defaultValue
    // Throws when both the argument and the default are null.
    return requireNotNull(value) { "Value for key $key doesn't exist" }
  }
}
