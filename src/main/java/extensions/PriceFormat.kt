package extensions

/** A price in roubles, written as app.ui.formatPrice writes it without a context. */
fun Double.formatPrice(): String = app.ui.formatPrice(null, this)
