/*
 * Caches wrapper objects for menu items, keyed by the original item, so the same item always gets
 * the same wrapper. Maps are created on first use. Cached entries can be cleared all at once, by
 * group ID or by item ID.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {
   public final Context context;
   public WrapperMap wrappedItems;
   public WrapperMap wrappedSubMenus;

   public MenuWrapper(Context context) {
      this.context = context;
   }

   public final MenuItem wrapMenuItem(MenuItem menuItem) {
      MenuItem result = menuItem;
      // Only SupportMenuItem instances are wrapped and cached. Any other item is returned
      // unchanged.
      if (menuItem instanceof SupportMenuItem) {
         final SupportMenuItem key = (SupportMenuItem) menuItem;
         if (this.wrappedItems == null) {
            this.wrappedItems = new WrapperMap();
         }

         MenuItem value;
         // A cache miss creates a MenuItemWrapper and stores it, so later calls return that same
         // wrapper.
         menuItem = (MenuItem) this.wrappedItems.get(key);
         if (menuItem == null) {
            value = new MenuItemWrapper(this.context, key);
            this.wrappedItems.put((Object) key, value);
            menuItem = value;
         }
         result = menuItem;
      }

      return result;
   }

   public final SubMenu wrapSubMenu(SubMenu subMenu) {
      // Returns the submenu unchanged, without consulting wrappedSubMenus.
      return subMenu;
   }

   public final void clearCache() {
      WrapperMap subMenus = this.wrappedItems;
      if (subMenus != null) {
         subMenus.clear();
      }

      subMenus = this.wrappedSubMenus;
      if (subMenus != null) {
         subMenus.clear();
      }
   }

   public final void removeByGroupId(int groupId) {
      if (this.wrappedItems != null) {
         int i = 0;

         while (true) {
            WrapperMap subMenus = this.wrappedItems;
            if (i >= subMenus.size()) {
               break;
            }

            if (((SupportMenuItem) subMenus.keyAt(i)).getGroupId() == groupId) {
               this.wrappedItems.removeAt(i);
               // Stepping back recovers the index after removeAt shifts the later entries down, so
               // the next entry is not skipped.
               --i;
            }

            ++i;
         }
      }

   }

   public final void removeById(int id) {
      if (this.wrappedItems != null) {
         int i = 0;

         while (true) {
            WrapperMap items = this.wrappedItems;
            if (i >= items.size()) {
               break;
            }

            if (((SupportMenuItem) items.keyAt(i)).getItemId() == id) {
               this.wrappedItems.removeAt(i);
               // Stops at the first matching ID, so only one cached entry is removed even if
               // others share that ID.
               break;
            }

            ++i;
         }
      }

   }
}
