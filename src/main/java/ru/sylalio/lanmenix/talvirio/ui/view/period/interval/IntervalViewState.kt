/*
 * Describes which form the interval view shows: empty unit, hidden while loading, unit only, unit
 * plus count, or validation marks per field.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period.interval

sealed class IntervalViewState {

	data object Initial : IntervalViewState()

	data object Loading : IntervalViewState()

	data class UnitTypeSelected(val unitType: Int) : IntervalViewState()

	data class UnitValueDefined(val unitType: Int, val unitValue: Int) : IntervalViewState()

	data class DataValidated(val isUnitTypeValid: Boolean, val isUnitValueValid: Boolean) : IntervalViewState()

}
