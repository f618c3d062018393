package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
public data class AdaptiveEvent(
  public override val authType: String = "SID",
  public override val typeFront: String = "app",
  public val eventType: String,
  public override val channel: String? = null,
  public override val logUid: String? = null,
  public override val partnerName: String? = null,
  public override val sdkVersion: String? = null,
  public override val clientId: String? = null,
  public override val eventCategory: String? = "ELK",
) : AuthErrorInfo {
  /**
   * Fixed for every instance and cannot be passed in; getEventName always returns this value.
   */
  private val eventName: String = "SID_ELK_Adaptive"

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

  /**
   * Returns the fixed name whatever eventType holds.
   */
  public override fun getEventName(): String = eventName
}
