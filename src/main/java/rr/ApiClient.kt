package rr

/** The order client, under the name the legacy main screen's definitions resolve. */
typealias ApiClient = repository.ApiClient
