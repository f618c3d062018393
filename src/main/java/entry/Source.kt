package entry

/** Where the partner-bonuses sheet is opened from: the home (it loads the bonuses) or the profile (it links out). */
enum class Source { MAIN, PROFILE }
