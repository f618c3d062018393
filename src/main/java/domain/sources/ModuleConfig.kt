package domain.sources

/** The delivery data source that [DataSources.getDelivery] hands out (no member of it is called). */
interface ModuleConfig
