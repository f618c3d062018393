/*
 * Pairs a partner name with UI tuning settings, which may be null.
 */
package app.partner

data class SidSettingEntity(
	val partnerName: String,
	val ui: SidUiTuneEntity?
)
