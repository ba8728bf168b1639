package unnamed;

/**
 * Returns the notification list service from the shared client. Nothing here builds it, and both
 * arguments are only null-checked.
 */
public final class NotificationListServiceFactory extends LambdaBase implements Function2 {

    public final NotificationListService create(ViewModelScope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ApiClient.INSTANCE.getNotificationListService();
    }

    @Override
    public Object invoke(Object scope, Object params) {
        return this.create((ViewModelScope) scope, (ParametersHolder) params);
    }

    public static final NotificationListServiceFactory INSTANCE = new NotificationListServiceFactory();

    public NotificationListServiceFactory() {
        super(2);
    }
}
