package deeplink

import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs

/** A link given as its arguments (a search link's `query` and `filters`). */
class SafeArgsLink(val args: MapForSafeArgs)
