package ru.alneria.sdk

/** Whole-unit [Duration]s, as TimePoint builds them from epoch counts. */
val Long.days: Duration get() = Duration.ofDays(this)
val Long.hours: Duration get() = Duration.ofHours(this)
val Long.minutes: Duration get() = Duration.ofMinutes(this)
val Long.seconds: Duration get() = Duration.ofSeconds(this)
val Long.milliseconds: Duration get() = Duration.ofMilliseconds(this)
