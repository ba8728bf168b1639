/*
 * Starts a sign-in for the application and string, returning a Play services task.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.tasks.Task;

public interface SignInRequester {

    Task requestSignIn(Application application, String str);
}
