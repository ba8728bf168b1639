package unnamed;

import com.dralarix.database.db.NotificationDB;

/**
 * Returns CollectionRepositoryImpl under the CollectionLocalDataSource type. It takes the shared
 * database, so the database module must also be loaded.
 */
public final class CollectionLocalDataSourceFactory extends LambdaBase implements Function2 {

    public final CollectionLocalDataSource create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CollectionRepositoryImpl((NotificationDB) $this$single.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final CollectionLocalDataSourceFactory INSTANCE = new CollectionLocalDataSourceFactory();

    public CollectionLocalDataSourceFactory() {
        super(2);
    }
}
