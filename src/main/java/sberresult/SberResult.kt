package sberresult

/** The sign-in SDK's answer to a link it was handed: the sign-in went through, or it failed. */
sealed class SberResult

class SberSuccess : SberResult()

class SberFailure(val error: Throwable? = null) : SberResult()
