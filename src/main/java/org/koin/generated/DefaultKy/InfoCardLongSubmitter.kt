package org.koin.generated.DefaultKy

/** The submitter [AuthDependencies2] takes from the container; nothing in the tree registers one. */
interface InfoCardLongSubmitter
