package ru.sylalio.lanmenix.core.network.dto.user

/** Request body of a profile edit, under the name these callers import. */
typealias UserEditApi = ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
