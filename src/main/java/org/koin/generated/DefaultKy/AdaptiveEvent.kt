package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
public data class AdaptiveEvent(
  public val authType: String = "SID",
  public val typeFront: String = "app",
  public val eventType: String,
  public val channel: String? = null,
  public val logUid: String? = null,
  public val partnerName: String? = null,
  public val sdkVersion: String? = null,
  public val clientId: String? = null,
  public val eventCategory: String? = "ELK",
) : AuthErrorInfo {
  /**
   * Fixed for every instance and cannot be passed in, whatever eventType holds.
   */
  override val eventName: String = "SID_ELK_Adaptive"

  // Adaptive events are always sent with the "Show" event type.
  public constructor(
    authType: String,
    typeFront: String,
    channel: String?,
    logUid: String?,
    partnerName: String?,
    sdkVersion: String?,
    clientId: String?,
    eventCategory: String?,
  ) : this(authType, typeFront, "Show", channel, logUid, partnerName, sdkVersion, clientId,
      eventCategory)
}
