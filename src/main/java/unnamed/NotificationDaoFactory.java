package unnamed;

import com.dralarix.database.db.NotificationDB;

/**
 * Resolves the database singleton and returns its notification DAO. Since this bean is a
 * singleton, that happens once.
 */
public final class NotificationDaoFactory extends LambdaBase implements Function2 {

    public final NotificationDao create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ((NotificationDB) $this$single.get(Reflection.getOrCreateKotlinClass(NotificationDB.class), null, null)).getNotificationDao();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final NotificationDaoFactory INSTANCE = new NotificationDaoFactory();

    public NotificationDaoFactory() {
        super(2);
    }
}
