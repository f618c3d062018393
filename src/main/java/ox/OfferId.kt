package ox

/** The offer a legacy Koin lambda (OfferParamsDefinition) is handed as its first parameter (no caller reads a member). */
class OfferId
