/*
 * Exposes one shared EmptyModel through Model.emptyModel, so every read returns the same object.
 */
package app.empty

private val EMPTY_MODEL: Model = EmptyModel()
val Model.Companion.emptyModel: Model get() = EMPTY_MODEL
