package app.payment

/**
 * An action a pay screen sends to its view model and on to [SPaySdkReducer].
 */
abstract class SdkAction
