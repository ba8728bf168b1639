package unnamed

/** A range filter of the shop's filter sheet: its lower and upper bound, as the row shows them. */
data class RangeFilterableProductItem(var minLabel: String, var maxLabel: String) : Filterable
