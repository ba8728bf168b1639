/*
 * Stand-in for the maker's unserved expandablerecyclerview library: a parent row's item, with
 * the child items shown under it when it is expanded.
 */
package ir.may3am.expandablerecyclerview.model;

import java.util.List;

public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
