package callbacks

import ru.sylalio.lanmenix.core.common.model.ButtonType

/** What an amount button reports on each change: the new amount, whether it grew, and which control set it. */
typealias AmountChangeListener = (amount: Int, isIncreased: Boolean, buttonType: ButtonType) -> Unit
