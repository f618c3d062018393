package ru.sylalio.lanmenix.core.network.firstaidkit.dto

/** An error the first-aid kit API answered with; code is the server's error code, if any. */
class PrinetiaException(val code: Int?) : Exception("First-aid kit request failed, code $code")
