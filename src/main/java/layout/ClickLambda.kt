package layout

/** The scope a dialog's title and body slots are drawn in (SberBonusesComposables' lambdas take it as receiver). */
interface ClickLambda
