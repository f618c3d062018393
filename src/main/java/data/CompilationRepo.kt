package data

/** The home's product compilations as the legacy home tab resolves them (it calls no member of them). */
interface CompilationRepo
