package app.ui.input

/**
 * Size of an input field or text area: S, M and L set the minimum height.
 */
enum class InputSize { S, M, L }
