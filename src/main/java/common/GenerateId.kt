package common

import java.util.UUID

/** A fresh random id on every call. */
fun generateId(): String = UUID.randomUUID().toString()
