package offersettings

import ru.sylalio.lanmenix.bdui.impl.presentation.BduiLabelToggles

/** The remote-config switches of an offer card's labels (all off by default): the BDUI card's toggles. */
typealias OfferFeatureSettings = BduiLabelToggles
