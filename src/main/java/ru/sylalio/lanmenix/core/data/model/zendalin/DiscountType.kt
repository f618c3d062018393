/*
 * Lists discount kinds, each with a string value; DiscountAmount defaults to DEFAULT.
 */
package ru.sylalio.lanmenix.core.data.model.zendalin

enum class DiscountType(val value: String) {
  PERCENT("percent"),
  RUB("rub"),
  DEFAULT(""),
}
