package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** View binding of a shop page's section header (layout header_section). */
public final class HeaderSectionBinding implements ViewBinding {
    public final View rootView;

    public HeaderSectionBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderSectionBinding bind(View rootView) {
        return new HeaderSectionBinding(rootView);
    }
}
