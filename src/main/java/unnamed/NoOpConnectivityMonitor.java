package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/** No-op implementation of the connectivity monitor. */
public class NoOpConnectivityMonitor implements ConnectivityMonitor {
   /**
    * Nothing is ever registered, so start, stop and destroy have no work to do.
    */
   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
      // Do nothing.
   }

   @Override
   public void onDestroy() {
      // Do nothing.
   }
}
