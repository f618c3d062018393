package r20

/** A feature module a navigation event targets. */
enum class Module { CHECKOUT }
