package ru.sylalio.lanmenix.specials

/** Which specials block a [SpecialListScreenModel] serves; its simple class name is the model's Koin qualifier. */
sealed interface SpecialModelStrategy {
    /** The recommended offers under a list (favourites, empty search). */
    data object Specials : SpecialModelStrategy

    /** The VMT offers sheet. */
    data object Vmt : SpecialModelStrategy
}
