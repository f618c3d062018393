package ru.sylalio.lanmenix.core.data.model.user

/** The signed-in user's profile, under the name these callers import. */
typealias User = app.user.model.User
