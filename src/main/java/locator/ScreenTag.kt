package locator

/** Marks the screens' ServiceLocator2 binding: only its simple name is used, as the Koin qualifier. */
class ScreenTag
