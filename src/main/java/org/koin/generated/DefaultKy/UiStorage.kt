package org.koin.generated.DefaultKy

/** The UI storage [AuthDependencies2] takes from the container; nothing in the tree registers or reads one. */
interface UiStorage
