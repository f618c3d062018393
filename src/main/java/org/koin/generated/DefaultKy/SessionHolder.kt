package org.koin.generated.DefaultKy

/** A use case of [AuthController] that the container is asked for; nothing in the tree registers or reads one. */
interface SessionHolder
