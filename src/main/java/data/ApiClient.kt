package data

/** The order client, under the name the legacy main activity's providers resolve. */
typealias ApiClient = repository.ApiClient
