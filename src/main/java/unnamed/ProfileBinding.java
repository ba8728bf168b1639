/*
 * Abstract data-binding class for a profile layout. Its constructor passes the root view and local
 * field count to ViewDataBinding and keeps four child views: a container, an image, a circular
 * progress bar and a round avatar.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final ImageView imageView;

  public final CircularProgressBar progressBar;

  public final CircleImageView avatar;

  /**
   * Bound variables; no code in this class assigns or reads them.
   */
  public Profile mModel;

  public User mUser;

  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView imageView, CircularProgressBar progressBar,
      CircleImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.avatar = avatar;
  }
}
