/*
 * Immutable record of an installation's registration state and tokens. Every with* and clear
 * method copies the current entry through toBuilder, changes a few fields and builds a new entry,
 * leaving the original untouched. The registration status drives the is* checks and
 * needsRegistration, and DEFAULT is the starting entry.
 */
package unnamed;

public abstract class PersistedInstallationEntry {
   /**
    * Built from builder(), so it starts with status ATTEMPT_MIGRATION, expiry and creation time 0,
    * and fid, tokens and error message not set here; needsRegistration is true for it.
    */
   public static PersistedInstallationEntry DEFAULT = builder().build();

   public static Builder builder() {
      return (new PersistedInstallationEntryImpl.Builder()).setTokenCreationTime(0L).setRegistrationStatus(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION).setExpiresInMillis(0L);
   }

   public abstract String getAuthToken();

   public abstract long getExpiresInMillis();

   public abstract String getFid();

   public abstract String getErrorMessage();

   public abstract String getRefreshToken();

   public abstract PersistedInstallation.RegistrationStatus getRegistrationStatus();

   public abstract long getTokenCreationTime();

   public boolean isMigrationAttempt() {
      return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
   }

   public boolean isRegistered() {
      return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED;
   }

   public boolean isRegistrationError() {
      return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
   }

   public boolean isUnregistered() {
      return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.UNREGISTERED;
   }

   public boolean needsRegistration() {
      // True for two statuses, NOT_GENERATED and ATTEMPT_MIGRATION; the latter is DEFAULT's
      // status.
      return this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.NOT_GENERATED || this.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
   }

   public abstract PersistedInstallationEntry.Builder toBuilder();

   /**
    * Replaces token, expiry and creation time together; fid, refresh token and status are kept.
    */
   public PersistedInstallationEntry withAuthToken(String authToken, long expiresInMillis, long tokenCreationTime) {
      return this.toBuilder().setAuthToken(authToken).setExpiresInMillis(expiresInMillis).setTokenCreationTime(tokenCreationTime).build();
   }

   public PersistedInstallationEntry clearAuthToken() {
      // Only the auth token is cleared; expiry and creation time keep their old values.
      return this.toBuilder().setAuthToken(null).build();
   }

   public PersistedInstallationEntry withRegistrationError(String errorMessage) {
      // Keeps fid and tokens from the current entry and only adds the message and the error
      // status.
      return this.toBuilder().setErrorMessage(errorMessage).setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTER_ERROR).build();
   }

   public PersistedInstallationEntry withNotGenerated() {
      return this.toBuilder().setRegistrationStatus(PersistedInstallation.RegistrationStatus.NOT_GENERATED).build();
   }

   public PersistedInstallationEntry withRegistered(String fid, String refreshToken, long tokenCreationTime, String authToken, long expiresInMillis) {
      return this.toBuilder().setFid(fid).setRegistrationStatus(PersistedInstallation.RegistrationStatus.REGISTERED).setAuthToken(authToken).setRefreshToken(refreshToken).setExpiresInMillis(expiresInMillis).setTokenCreationTime(tokenCreationTime).build();
   }

   public PersistedInstallationEntry withUnregistered(String fid) {
      // Sets fid and UNREGISTERED status; tokens from the previous entry are carried over
      // unchanged.
      return this.toBuilder().setFid(fid).setRegistrationStatus(PersistedInstallation.RegistrationStatus.UNREGISTERED).build();
   }

   /**
    * Implemented by PersistedInstallationEntryImpl.Builder; each setter returns the builder so
    * calls chain as in the methods above.
    */
   public abstract static class Builder {
      public abstract PersistedInstallationEntry build();

      public abstract PersistedInstallationEntry.Builder setAuthToken(String authToken);

      public abstract PersistedInstallationEntry.Builder setExpiresInMillis(long expiresInMillis);

      public abstract PersistedInstallationEntry.Builder setFid(String fid);

      public abstract PersistedInstallationEntry.Builder setErrorMessage(String errorMessage);

      public abstract PersistedInstallationEntry.Builder setRefreshToken(String refreshToken);

      public abstract PersistedInstallationEntry.Builder setRegistrationStatus(PersistedInstallation.RegistrationStatus registrationStatus);

      public abstract PersistedInstallationEntry.Builder setTokenCreationTime(long tokenCreationTime);
   }
}
