/*
 * Sealed set of repository failure kinds, each exposing an optional message that RepoException
 * uses as its text.
 */
package ru.sylalio.lanmenix.core.data.model

sealed interface RepoError : RepoModel {
    val message: String?

    data class ApiError(val code: Int?, val errorStr: String?) : RepoError {
        // Null without error text; otherwise code 404 and "Not found" give "404 : Not found", and
        // a null code reads "Unknown code".
        override val message: String?
            get() = errorStr?.let {
                (code?.toString() ?: "Unknown code") + " : " + it
            }
    }

    object NetworkError : RepoError {
        override val message: String?
            get() = null
    }

    data class RequestError(val errorStr: String) : RepoError {
        override val message: String
            get() = errorStr
    }

    object Unknown : RepoError {
        override val message: String
            get() = "Unknown Repository error"
    }
}
