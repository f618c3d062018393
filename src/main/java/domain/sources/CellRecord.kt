package domain.sources

/** The orders data source that [DataSources.getOrders] hands out (no member of it is called). */
interface CellRecord
