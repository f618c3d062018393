package ru.sylalio.lanmenix.checkout

/** The order form's screen transitions; the first commit names none, so the form's collector handles none. */
interface Transition
