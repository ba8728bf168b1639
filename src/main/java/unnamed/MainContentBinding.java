/*
 * Base binding for a screen layout that holds a bottom navigation bar, a coordinator layout, a
 * root constraint layout and an included toolbar binding. The constructor passes the component,
 * root view and local field count to ViewDataBinding and stores the four views.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainContentBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final CoordinatorLayout coordinatorLayout;
    public final ConstraintLayout rootLayout;
    public final ToolbarBindingBase toolbarLayout;

    /**
     * The parameter order differs from the field order: rootLayout comes before coordinatorLayout,
     * so callers must pass them in that order.
     */
    public MainContentBinding(Object bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNavigation, ConstraintLayout rootLayout, CoordinatorLayout coordinatorLayout, ToolbarBindingBase toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarLayout = toolbarLayout;
    }
}
