package unnamed;

public final class ClientFactory extends Lambda implements Function0 {
   public static final ClientFactory INSTANCE;

   public ClientFactory() {
      super(0);
   }

   @Override
   public final TusHttpClient invoke() {
      return TusClientProvider.INSTANCE.createClient();
   }

   static {
      ClientFactory factory = new ClientFactory();
      INSTANCE = factory;
   }
}
