/*
 * Holds a partner's profile URL, name and SDK preferences, and derives elkError from the
 * preferences. Its copy merges rather than replaces: a null URL or name keeps the current one, and
 * the new preferences are merged into the current ones. equals, hashCode and toString use the
 * three constructor values only.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences

class PartnerProperty2(
  val partnerProfileUrl: String? = null,
  val partnerName: String? = null,
  val preferences: SIDPreferences = DefaultPreferences.getPreferences(),
) {

  /**
   * True for any elkErrorType other than NONE.
   */
  val elkError: Boolean = preferences.elkErrorType != SIDErrorTypes.NONE

  fun copy(
    partnerProfileUrl: String? = this.partnerProfileUrl,
    partnerName: String? = this.partnerName,
    preferences: SIDPreferences = this.preferences,
  ): PartnerProperty2 {
    // When all three arguments equal the current values, the same object is returned and no merge
    // runs.
    if (partnerProfileUrl == this.partnerProfileUrl
      && partnerName == this.partnerName
      && preferences == this.preferences
    ) return this

    // A null argument falls back to the current value, so copy can never clear the URL or name.
    val profileUrl = partnerProfileUrl ?: this.partnerProfileUrl
    val name = partnerName ?: this.partnerName
    val mergedPreferences = this.preferences.merge(preferences)

    return PartnerProperty2(
      partnerProfileUrl = profileUrl,
      partnerName = name,
      preferences = mergedPreferences,
    )
  }

  override fun equals(other: Any?): Boolean {

    if (this === other) return true
    if (other !is PartnerProperty2) return false

    if (partnerProfileUrl != other.partnerProfileUrl) return false
    if (partnerName != other.partnerName) return false
    if (preferences != other.preferences) return false

    return true
  }

  override fun hashCode(): Int {

    // A null URL or name hashes as 0 through Kotlin's nullable hashCode.
    var result = partnerProfileUrl.hashCode()

    result = 31 * result + partnerName.hashCode()
    result = 31 * result + preferences.hashCode()

    return result
  }

  override fun toString(): String {
    return "PartnerProperty2(partnerProfileUrl=$partnerProfileUrl, partnerName=$partnerName, preferences=$preferences)"
  }
}
