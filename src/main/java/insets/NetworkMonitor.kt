package insets

/** The legacy hosts' name for the connection monitor. */
typealias NetworkMonitor = connectivity.NetworkMonitor
