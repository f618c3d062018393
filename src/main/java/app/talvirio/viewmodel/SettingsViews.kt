/*
 * Each alias forwards to one existing getter, view or field and adds no logic of its own, so
 * renaming an underlying member only touches the matching line here.
 */
package app.talvirio.viewmodel

import app.binding.TalviRioDetailsBinding
import app.format.DateFormatUtils
import java.time.LocalDate
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

// TalviRioSettingsFragment's names for its view model's members and its layout's views.
internal val TalviRioViewModel.price: Float get() = getPrice()
internal val TalviRioViewModel.firstLimit: Int? get() = getFirstLimit()
internal val TalviRioViewModel.secondLimit: Int? get() = getSecondLimit()
internal val TalviRioViewModel.cardName: String? get() = getCardName()

internal val TalviRioDetailsBinding.talviRioSettingsProgressBar: ProgressBarWithBlockingView get() = progressBar

/**
 * Returns the receiver itself, so DateFormatUtils.instance yields the same object it is called on.
 */
internal val DateFormatUtils.instance: DateFormatUtils get() = this

/** The created subscription's first order date. */
internal val TalviRioRepo.nextDate: LocalDate get() = dateNextActivate
