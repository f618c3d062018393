/*
 * Serializable level codes; when decoding JSON, the value BASE is also accepted as COPPER.
 */
package app.user.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class BranoNexLevel(val code: String) {
	START("START"),
	@JsonNames("BASE") COPPER("COPPER"),
	SILVER("SILVER"),
	GOLD("GOLD"),
	PLATINUM("PLATINUM")
}
