package app.koin

import java.io.File
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent

/** Prepares what the DI graph's data sources share (their folder and Json) before Koin starts. */
object KoinInitializer : KoinComponent {
    lateinit var dataDirectory: File
        private set
    lateinit var json: Json
        private set

    fun start(dataDirectory: File, json: Json) {
        dataDirectory.mkdirs()
        this.dataDirectory = dataDirectory
        this.json = json
    }
}
