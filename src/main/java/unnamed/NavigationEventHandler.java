/*
 * Collects screen events for a PostPreviewFragment and acts on each one. A submit is validated and
 * then starts publishing in the fragment's lifecycle scope. A back event triggers the activity's
 * back handling, and a navigate event rebuilds the adapter for its target. Ignored or other events
 * do nothing, and every branch returns Unit without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;

import com.dralarix.android.R;

import talralia.PostPreviewFragment;

public final class NavigationEventHandler implements FlowCollector {
   public final PostPreviewFragment host;

   public NavigationEventHandler(PostPreviewFragment host) {
      this.host = host;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      ScreenEvent event = (ScreenEvent) value;
      if (event instanceof IgnoredEvent) {
         return Unit.INSTANCE;
      } else if (event instanceof SubmitEvent) {
         // The title is checked first; a missing required tag shows the same error_empty_title
         // message as a missing title.
         if (this.host.getViewModel().title.length() == 0) {
            ViewUtilsKt.hideKeyboardAndShowMessage(this.host, this.host.getString(R.string.error_empty_title));
         } else if (this.host.getViewModel().requiresTag && this.host.getViewModel().tag.length() == 0) {
            ViewUtilsKt.hideKeyboardAndShowMessage(this.host, this.host.getString(R.string.error_empty_title));
         } else {
            ViewUtilsKt.hideKeyboardForFragment(this.host);
            // Runs in the fragment's lifecycle scope, so publishing is cancelled once that
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishPostAction(this.host));
         }

         return Unit.INSTANCE;
      } else if (event instanceof BackEvent) {
         this.host.requireActivity().onBackPressed();
         return Unit.INSTANCE;
      } else if (event instanceof NavigateEvent) {
         this.host.setupAdapter(((NavigateEvent)event).target);
         return Unit.INSTANCE;
      } else {
         return Unit.INSTANCE;
      }
   }
}
