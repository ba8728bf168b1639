package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding base for the main content layout with bottom navigation, coordinator, root layout and
 * toolbar binding.
 */
public abstract class MainContentBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final CoordinatorLayout coordinatorLayout;
    public final ConstraintLayout rootLayout;
    public final ToolbarBindingBase toolbarLayout;

    public MainContentBinding(Object obj, View view, int i, BottomNavigationView bottomNavigationView, ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout, ToolbarBindingBase toolbarBindingBase) {
        // The parameters list the constraint layout before the coordinator layout, unlike the
        // field order; keep callers matching.
        super(obj, view, i);
        this.bottomNavigation = bottomNavigationView;
        this.rootLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarLayout = toolbarBindingBase;
    }
}
