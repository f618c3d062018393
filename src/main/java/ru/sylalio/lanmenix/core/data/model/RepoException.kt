/*
 * Throwable wrapper around a RepoError, letting callers test its kind or read an API status code.
 */
package ru.sylalio.lanmenix.core.data.model

/**
 * The message falls back from the error's message to the cause's, then to empty, so NetworkError
 * shows the cause's text.
 */
class RepoException(val error: RepoError, cause: Throwable?) :
    Exception(error.message ?: cause?.message ?: "", cause) {

    val code: Int?
        get() = (error as? RepoError.ApiError)?.code

    fun isCausedByApi(): Boolean {
        return error is RepoError.ApiError
    }

    fun isCausedByNetwork(): Boolean {
        return error is RepoError.NetworkError
    }
}
