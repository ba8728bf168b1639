package unnamed;

import android.database.Cursor;
import android.os.Bundle;

public final class CursorExtras {
   public static final CursorExtras INSTANCE = new CursorExtras();

   /**
    * Both arguments go through NullChecks.checkParameter before setExtras is called on the cursor.
    */
   public static final void setCursorExtras(Cursor cursor, Bundle extras) {
      NullChecks.checkParameter(cursor, "cursor");
      NullChecks.checkParameter(extras, "extras");
      cursor.setExtras(extras);
   }
}
