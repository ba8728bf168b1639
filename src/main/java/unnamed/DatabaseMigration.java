/*
 * Base for a schema step from startVersion to endVersion, applied by a subclass's migrate on the
 * given database.
 */
package unnamed;

public abstract class DatabaseMigration {
    public final int endVersion;
    public final int startVersion;

    public DatabaseMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(Z31 database);
}
