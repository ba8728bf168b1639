/*
 * Abstract holder of a list of items, with a factory that wraps a List in ListBasedItems and a
 * helper that builds a default Serializer.
 */
package unnamed;

import java.util.List;

public abstract class ItemList {

    public static ItemList of(List list) {
        return new ListBasedItems(list);
    }

    public static Serializer defaultConfig(){
        return new SettingsBuilder()
                .withConfig(Keys.KEY)
                .withOption(true)
                .build();
    }

    public abstract List getItems();
}
