package theme

/** Receiver of the SMS code screen's text styles (typography.font03w700 etc.). */
object EFonts
