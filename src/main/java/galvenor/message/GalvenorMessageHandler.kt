/*
 * Holds a private Image and Model, each defaulting to its empty instance.
 */
package galvenor.message

import app.empty.Image
import app.empty.Model
import app.empty.emptyImage
import app.empty.emptyModel

data class GalvenorMessageHandler(
    private val imageFailureHandler: Image = Image.emptyImage,
    private val imageLoader: Model = Model.emptyModel
)
