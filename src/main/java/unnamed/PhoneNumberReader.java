/*
 * Reads every phone number from the device contacts, normalizes each through AppUtils and returns
 * them without duplicates, in first-seen order. A null cursor yields an empty list. Any exception,
 * including one rethrown after the cursor is closed, is reported through MediaUtils and also
 * yields an empty list.
 */
package unnamed;

import kotlin.io.CloseableKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PhoneNumberReader {
   public static final PhoneNumberReader INSTANCE = new PhoneNumberReader();

   public static List<String> readPhoneNumbers(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");

      try {
         // Querying contacts needs READ_CONTACTS; without it the resolver throws
         // SecurityException, which the outer catch turns into an empty list.
         Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, null, null, null);
         List contacts = null;
         if (cursor != null) {
            try {
               int phoneNumberColumnIndex = cursor.getColumnIndex("data1");
               // A LinkedHashSet keeps one copy of numbers that normalize to the same string, in
               // the order the cursor returned them.
               Set phoneNumbers = new LinkedHashSet<>();

               while(cursor.moveToNext()) {
                  String phoneNumber = cursor.getString(phoneNumberColumnIndex);
                  if (phoneNumber != null) {
                     phoneNumbers.add(AppUtils.INSTANCE.normalizePhoneNumber(phoneNumber));
                  }
               }

               contacts = CollectionsKt.toList(phoneNumbers);
            } catch (Throwable e) {
               // close the cursor, keeping the original failure as the cause
               CloseableKt.closeFinally(cursor, e);
               throw e;
            }

            CloseableKt.closeFinally(cursor, null);
         }

         if (contacts == null) {
            contacts = CollectionsKt.emptyList();
         }

         return contacts;
      } catch (Exception e) {
         MediaUtils.reportError("readPhoneNumbers error: " + e.getMessage());
         return CollectionsKt.emptyList();
      }
   }
}
