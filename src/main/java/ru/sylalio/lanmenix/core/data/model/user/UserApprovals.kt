package ru.sylalio.lanmenix.core.data.model.user

/** The user's consents, under the name these callers import. */
typealias UserApprovals = app.user.model.UserApprovals
