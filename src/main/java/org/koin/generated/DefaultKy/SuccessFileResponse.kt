package org.koin.generated.DefaultKy

/**
 * A file response that carries an integer code and a nullable body of any type.
 */
data class SuccessFileResponse(val code: Int, val body: Any?) : FileResponse()
