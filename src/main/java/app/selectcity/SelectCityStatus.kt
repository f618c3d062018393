package app.selectcity

/** Where the city screen is in defining the user's city from the device position. */
enum class SelectCityStatus {
    Initial,
    Loading,
    Defined,
    Failed,
}
