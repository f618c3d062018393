package config

/** The app's configuration holder as registered in Koin; looked up by type only. */
interface AppConfig
