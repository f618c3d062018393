/*
 * Exposes the delivery schedule binding's interval and time views under the names
 * TalviRioSettingPeriodView uses, returning the binding's own views.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period

import app.binding.DeliveryScheduleBinding
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.TalviRioDeliveryIntervalView
import ru.sylalio.lanmenix.talvirio.ui.view.period.time.TalviRioDeliveryTimeView

// TalviRioSettingPeriodView's names for the schedule's views.
internal val DeliveryScheduleBinding.talviRioDeliveryIntervalView: TalviRioDeliveryIntervalView get() = intervalView
internal val DeliveryScheduleBinding.talviRioDeliveryTimeView: TalviRioDeliveryTimeView get() = timeView
