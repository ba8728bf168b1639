/*
 * Data-binding base for a trend row. It holds three text views and two bound variables, trend and
 * position, whose abstract setters a concrete binding implements. The constructor forwards the
 * binding component, root view and field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dralarix.wismediaeditor.data.model.hashtag.Trend;
import com.dralarix.components.CustomTextView;

public abstract class TrendBinding extends ViewDataBinding {
  public Trend trend;

  /**
   * A boxed Integer, so position may be null.
   */
  public Integer position;

  public abstract void setTrend(Trend trend);

  public abstract void setPosition(Integer position);

  public final CustomTextView titleView;

  public final CustomTextView subtitleView;

  public final CustomTextView countView;

  public TrendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView titleView, CustomTextView subtitleView, CustomTextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
  }
}
