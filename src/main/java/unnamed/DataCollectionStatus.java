/*
 * Immutable value holding the performance and crashlytics collection states and the session
 * sampling rate. equals, hashCode and toString are all built from these three fields, so instances
 * act as data values in sets, maps and logs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DataCollectionStatus {
   public final DataCollectionState performance;
   public final DataCollectionState crashlytics;
   public final double sessionSamplingRate;

   public DataCollectionStatus(DataCollectionState performance, DataCollectionState crashlytics, double sessionSamplingRate) {
      super();
      Intrinsics.checkNotNullParameter(performance, "performance");
      Intrinsics.checkNotNullParameter(crashlytics, "crashlytics");
      this.performance = performance;
      this.crashlytics = crashlytics;
      this.sessionSamplingRate = sessionSamplingRate;
   }

   public final DataCollectionState getCrashlytics() {
      return this.crashlytics;
   }

   public final DataCollectionState getPerformance() {
      return this.performance;
   }

   public final double getSessionSamplingRate() {
      return this.sessionSamplingRate;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DataCollectionStatus)) {
         return false;
      } else {
         DataCollectionStatus status = (DataCollectionStatus)other;
         // States are compared by identity, so two distinct state objects that are equal by
         // equals() still make the statuses unequal.
         if (this.performance != status.performance) {
            return false;
         } else if (this.crashlytics != status.crashlytics) {
            return false;
         } else {
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
            // matches Double.hashCode below, so equal objects hash equally.
            return Double.compare(this.sessionSamplingRate, status.sessionSamplingRate) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the three field hashes with the usual multiplier of 31, in the same field order
      // that equals checks.
      int result = this.performance.hashCode();
      result = result * 31 + this.crashlytics.hashCode();
      result = result * 31 + Double.hashCode(this.sessionSamplingRate);
      return result;
   }

   @Override
   public String toString() {
      return "DataCollectionStatus(performance=" + this.performance + ", crashlytics=" + this.crashlytics + ", sessionSamplingRate=" + this.sessionSamplingRate + ")";
   }
}
