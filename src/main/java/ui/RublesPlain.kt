package ui

/** The amount in whole roubles ("150 ₽"), in the receiver form the order form calls. */
fun Double.formatRublesPlain(): String = app.ui.formatRublesPlain(this)
