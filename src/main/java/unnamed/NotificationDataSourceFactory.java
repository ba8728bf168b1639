package unnamed;

import com.dralarix.database.db.NotificationDB;

/**
 * Builds a NotificationRepository over the shared database. The same database instance backs the
 * DAOs in the database module.
 */
public final class NotificationDataSourceFactory extends LambdaBase implements Function2 {

    public final NotificationDataSource create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new NotificationRepository((NotificationDB) $this$single.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final NotificationDataSourceFactory INSTANCE = new NotificationDataSourceFactory();

    public NotificationDataSourceFactory() {
        super(2);
    }
}
