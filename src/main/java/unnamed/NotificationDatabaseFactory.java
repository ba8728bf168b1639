/*
 * Builds the Room database behind the DAOs and local data sources of DatabaseModule and
 * RepositoryModule. It uses the Android context held by Koin, the database name notification_db,
 * and twelve migrations taken from NotificationDB's companion. DatabaseModule registers this as a
 * singleton, so the builder runs once per Koin instance.
 */
package unnamed;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import com.dralarix.database.db.NotificationDB;

public final class NotificationDatabaseFactory extends Lambda implements Function2 {

    public final NotificationDB create(Scope scope, ParametersHolder params) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // androidContext reads the context given to Koin at startup. If none was given, Koin
        // throws and no database is built.
        RoomDatabase.Builder<NotificationDB> builder = Room.databaseBuilder(ModuleExtKt.androidContext(scope), NotificationDB.class, "notification_db");
        // Each migration is added in its own call, in this fixed order.
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration1()});
        // Each addMigrations call appends to the same builder, so the result is the same as
        // passing all twelve in one array.
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration2()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration3()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration4()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration5()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration6()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration7()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration8()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration9()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration10()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration11()});
        builder = builder.addMigrations(new Migration[]{NotificationDB.Companion.getMigration12()});
        // build() creates the database object without opening it. Room picks migrations by their
        // start and end versions. Because this builder sets no destructive fallback, an upgrade
        // from a version that no chain of these migrations covers fails when the database is first
        // opened.
        return builder.build();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The casts assume Koin passes a Scope and a ParametersHolder.
        return this.create((Scope) scope, (ParametersHolder) params);
    }

    public static final NotificationDatabaseFactory INSTANCE = new NotificationDatabaseFactory();

    public NotificationDatabaseFactory() {
        super(2);
    }
}
