package app.selectcity

/** What went wrong on the city screen: the server failed, or the device position could not be found. */
enum class SelectCityError {
    TechnicalError,
    DefineLocationError,
}
