/*
 * Sends a Bundle or any object to a named function on a named channel, and opens channels whose
 * callback receives a result code and a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface MessageBus {


    interface BundleCallback {

        void onResult(int resultCode, Bundle data);
    }

    interface ChannelToken {
    }


    public void sendBundle(String channelName, String functionName, Bundle data);


    public void sendObject(String channelName, String functionName, Object data);


    public ChannelToken openChannel(String channelName, final BundleCallback callback);
}
