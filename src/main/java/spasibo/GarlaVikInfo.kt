package spasibo

import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikInfoRepo

/** The partner-loyalty programme's terms (withdraw, earn, consent documents), as the partner-loyalty sheet shows them. */
typealias GarlaVikInfo = GarlaVikInfoRepo
