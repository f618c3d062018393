/*
 * Model implementation with no state and an empty companion object.
 */
package app.empty

class EmptyModel() : Model {
    companion object
}
