package rr

/** The user's repository, under the name these callers import. */
typealias UserRepository = app.pelsara.UserRepository
