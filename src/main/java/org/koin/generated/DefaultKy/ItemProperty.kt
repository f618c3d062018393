/*
 * Serializable item settings; all three fields are optional and default to null.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class ItemProperty(
     val offersUrl: String? = null,
     val autoScroll: Boolean? = null,
     val showTime: Float? = null
)
