/*
 * Decodes JSON into a MainScreenBlockListRepo and then removes every block typed ERROR. If
 * decoding throws a serialization or illegal-state error, it logs the error and uses an empty
 * block list instead.
 */
package bdui

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger
import app.mainscreen.repo.MainScreenBlockListRepo
import app.mainscreen.repo.MainScreenBlockType
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

class BduiJsonParser(
    private val logger: Logger,
    private val json: Json
) {
    fun parseBdui(jsonText: String): MainScreenBlockListRepo {
        // Failures other than the two logged kinds are rethrown from onFailure, so they still
        // reach the caller despite runCatching.
        return runCatching {
            // Malformed or mismatched JSON raises SerializationException, which is logged with the
            // whole input text under the BDUI tag.
            json.decodeFromString<MainScreenBlockListRepo>(jsonText)
        }
            .onFailure { throwable ->
                when (throwable) {
                    is SerializationException -> logger.log(
                        LogErrorType.CustomError(
                            "ошибка сериализации $jsonText: ${throwable.message}",
                            "BDUI"
                        )
                    )

                    is IllegalStateException -> logger.log(LogErrorType.FromException(throwable))

                    // Any other failure is not handled here.
                    else -> throw throwable
                }
            }
            .getOrDefault(MainScreenBlockListRepo(emptyList()))
            .let { blockList ->
                blockList.copy(blocks = blockList.blocks.filter { it.type != MainScreenBlockType.ERROR }.toList())
            }
    }
}
