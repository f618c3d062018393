package rr

/** The legacy meta-category page's catalogue source, as its Koin lambda resolves it by class (no built caller reads a
 * member; its `loadShowMoreMeta`/`loadShowMoreOffers` are called only by the out meta jobs). */
interface LocationRepository
