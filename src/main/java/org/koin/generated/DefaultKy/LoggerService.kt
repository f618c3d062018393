package org.koin.generated.DefaultKy

/** The logger the offers tracker takes from the container; nothing in the tree registers one. */
interface LoggerService
