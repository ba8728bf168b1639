package unnamed;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a host name into its addresses (HomeDns, and the delegate it asks). SYSTEM asks the
 * platform; a failed lookup throws UnknownHostException, which resolve does not declare.
 */
public interface HostResolver {

    HostResolver SYSTEM = new HostResolver() {
        @Override
        public List<InetAddress> resolve(String hostname) {
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (java.net.UnknownHostException e) {
                throw HostResolver.<RuntimeException>sneaky(e);
            }
        }
    };

    List<InetAddress> resolve(String hostname);

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
