package app.db

/** The database model marker is one interface; this name joins the callers that import it from app.db. */
typealias DbModel = ru.sylalio.lanmenix.core.common.model.DbModel
