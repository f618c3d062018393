package app.navigation7

import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs

/** A list of an offer's analogues, by the analogue parameters the list's request takes. */
class RenrinoType(val params: MapForSafeArgs) : ScreenType()
