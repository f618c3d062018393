/*
 * Serializable pair of a string key and a string value, with its serial name set explicitly
 * instead of the class name.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sber.platform.clickstream.clickstreamlite.internal.models.EventProperty")
public data class EventProperty(
  public val key: String,
  public val `value`: String,
)
