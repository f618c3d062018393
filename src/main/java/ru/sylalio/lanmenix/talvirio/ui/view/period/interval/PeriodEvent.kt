package ru.sylalio.lanmenix.talvirio.ui.view.period.interval

/**
 * What the delivery-interval view reports: a period unit chosen (a `periods.Period` code) or a count of
 * those units entered. The view names them `UnitSelected`/`ValueEntered`, the settings screen
 * `UnitTypeChanged`/`UnitValueChanged`.
 */
sealed class PeriodEvent {

    data class UnitTypeChanged(val unitType: Int) : PeriodEvent()

    data class UnitValueChanged(val unitValue: Int) : PeriodEvent()

    companion object {
        fun UnitSelected(unitType: Int): PeriodEvent = UnitTypeChanged(unitType)

        fun ValueEntered(unitValue: Int): PeriodEvent = UnitValueChanged(unitValue)
    }
}
