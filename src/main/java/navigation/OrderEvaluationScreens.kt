package navigation

/** The order rating screens as the legacy home tab resolves them (it calls no member of them). */
interface OrderEvaluationScreens
