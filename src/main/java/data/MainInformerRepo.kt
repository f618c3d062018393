package data

/** The home's informers as the legacy home tab resolves them (it calls no member of them). */
interface MainInformerRepo
