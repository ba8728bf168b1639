package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.os.Bundle;

public final class CursorExtras {
   public static final CursorExtras INSTANCE = new CursorExtras();

   /**
    * Both arguments go through Intrinsics.checkParameter before setExtras is called on the cursor.
    */
   public static final void setCursorExtras(Cursor cursor, Bundle extras) {
      Intrinsics.checkNotNullParameter(cursor, "cursor");
      Intrinsics.checkNotNullParameter(extras, "extras");
      cursor.setExtras(extras);
   }
}
