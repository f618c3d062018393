/*
 * Lists promo code statuses with their raw strings; from needs an exact, case-sensitive match and
 * otherwise returns BLOCKED.
 */
package ru.sylalio.lanmenix.core.data.model.zendalin

enum class PersonalPromoCodeStatus(val value: String) {
  BLOCKED("Blocked"),
  ALREADY_NOT_ACTIVE("AlreadyNotActive"),
  USED("Used"),
  ACTIVE("Active"),
  YET_NOT_ACTIVE("YetNotActive"),
  ;

  companion object {
    fun from(s: String) =
      values().firstOrNull { it.value == s } ?: BLOCKED
  }
}
