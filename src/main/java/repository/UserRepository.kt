package repository

/** The user's repository, under the name these callers import. */
typealias UserRepository = app.pelsara.UserRepository
