package app.payment

/** A header kept across the pay SDK's requests (IdKeyHeader). */
interface StickyHeader
