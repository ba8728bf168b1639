package unnamed;

/** An entry of the shop's filter sheet: a switch, a choice among sub-items or a range. */
public interface Filterable {
}
