package galvenor.message

import app.empty.ImageFailureHandler
import app.empty.ImageLoader
import app.empty.emptyImage
import app.empty.emptyModel

/**
 * Defaults use empty image implementations, so constructing it needs no arguments.
 */
data class GalvenorMessageHandler(
    private val imageFailureHandler: ImageFailureHandler = ImageFailureHandler.emptyImage(),
    private val imageLoader: ImageLoader = ImageLoader.emptyModel()
)
