/*
 * Immutable value object pairing an event type with session data and application info. The
 * constructor rejects null for any of the three through `checkNotNullParameter`, which lets
 * `equals`, `hashCode` and `toString` use the fields without null checks. `equals` and `hashCode`
 * cover the same three fields, so equal events always hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionEvent {
   public final EventType eventType;
   public final SessionData sessionData;
   public final ApplicationInfo applicationInfo;

   public final EventType getEventType() {
      return this.eventType;
   }

   public final SessionData getSessionData() {
      return this.sessionData;
   }

   public final ApplicationInfo getApplicationInfo() {
      return this.applicationInfo;
   }

   public SessionEvent(EventType eventType, SessionData sessionData, ApplicationInfo applicationInfo) {
      Intrinsics.checkNotNullParameter(eventType, "eventType");
      Intrinsics.checkNotNullParameter(sessionData, "sessionData");
      Intrinsics.checkNotNullParameter(applicationInfo, "applicationInfo");
      this.eventType = eventType;
      this.sessionData = sessionData;
      this.applicationInfo = applicationInfo;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionEvent)) {
         return false;
      } else {
         SessionEvent event = (SessionEvent)other;
         // `eventType` is compared by reference, while the other two fields use
         // `Intrinsics.areEqual`.
         if (this.eventType != event.eventType) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionData, event.sessionData)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.applicationInfo, event.applicationInfo);
         }
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier mix in field order. For field hashes 1, 2 and 3 it gives (1·31 +
      // 2)·31 + 3 = 1026.
      return ((this.eventType.hashCode() * 31 + this.sessionData.hashCode()) * 31 + this.applicationInfo.hashCode());
   }

   @Override
   public String toString() {
      return "SessionEvent(eventType=" + this.eventType + ", sessionData=" + this.sessionData + ", " + "applicationInfo=" + this.applicationInfo + ')';
   }
}
