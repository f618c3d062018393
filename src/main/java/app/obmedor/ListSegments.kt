package app.obmedor

/** Joins the entries' texts with "|;|", the separator that app.util.ListCodec splits on. */
fun List<*>.joinSegments(): String = joinToString(separator = "|;|")
