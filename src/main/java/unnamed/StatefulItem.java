/*
 * Exposes an item's ItemState and an active/inactive enum whose getAll returns a new two-element
 * array.
 */
package unnamed;

public interface StatefulItem extends StatefulBase {
   ItemState getState();

   public static enum ActiveState {
      ACTIVE,
      INACTIVE;

      public static StatefulItem.ActiveState[] getAll() {
         return new StatefulItem.ActiveState[]{ACTIVE, INACTIVE};
      }
   }
}
