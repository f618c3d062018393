package org.koin.generated.DefaultKy

internal object DefaultLoggerProvider : () -> LoggerConfig {
    override fun invoke(): LoggerConfig {
    	// Each call builds a new config with BASIC level.
    	return LoggerConfig(logger = NetworkLogger).apply {
            level = LogLevel.BASIC
        }
    }
}
