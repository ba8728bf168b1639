/*
 * Typed holder for the color picker layout: a ScrollView root with a color wheel, alpha and
 * brightness slide bars, their frame containers and a spacer. inflate builds the view tree and
 * hands it to bind, which looks up each child by id and fails if any is absent. The fields are
 * filled once in the constructor and exposed directly, so callers reach the widgets without
 * repeated lookups.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class ColorPickerBinding implements ViewBinding {
    public final AlphaSlideBar alphaSlideBar;

    public final FrameLayout alphaContainer;

    public final BrightnessSlideBar brightnessSlideBar;

    public final FrameLayout brightnessContainer;

    public final ColorPickerView colorPickerView;

    public final FrameLayout colorPickerContainer;

    public final Space space;

    public final ScrollView root;

    public ColorPickerBinding(ScrollView rootView, AlphaSlideBar alphaSlideBar,
                               FrameLayout alphaContainer, BrightnessSlideBar brightnessSlideBar,
                               FrameLayout brightnessContainer, ColorPickerView colorPickerView,
                               FrameLayout colorPickerContainer, Space space) {
        root = rootView;
        this.alphaSlideBar = alphaSlideBar;
        this.alphaContainer = alphaContainer;
        this.brightnessSlideBar = brightnessSlideBar;
        this.brightnessContainer = brightnessContainer;
        this.colorPickerView = colorPickerView;
        this.colorPickerContainer = colorPickerContainer;
        this.space = space;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static ColorPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView lets the root be added only
        // when asked while still using the parent for layout parameters; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.views_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ColorPickerBinding bind(View rootView) {
        // id always holds the id of the view currently being looked up, so when a lookup returns
        // null the error below names exactly that view.
        int id;
        id = ViewIds.alphaSlideBar;
        // Each lookup is nested inside the previous success, so the first missing view stops the
        // search and the later ids are never tried.
        AlphaSlideBar alphaSlideBar = (AlphaSlideBar) ViewBindings.findChildViewById(rootView, id);
        if (alphaSlideBar != null) {
            id = ViewIds.alphaContainer;
            FrameLayout alphaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (alphaContainer != null) {
                id = ViewIds.brightnessSlideBar;
                BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) ViewBindings.findChildViewById(rootView, id);
                if (brightnessSlideBar != null) {
                    id = ViewIds.brightnessContainer;
                    FrameLayout brightnessContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (brightnessContainer != null) {
                        id = ViewIds.colorPickerView;
                        ColorPickerView colorPickerView = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
                        if (colorPickerView != null) {
                            id = ViewIds.colorPickerContainer;
                            FrameLayout colorPickerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (colorPickerContainer != null) {
                                id = ViewIds.space;
                                Space space = (Space) ViewBindings.findChildViewById(rootView, id);
                                if (space != null) {
                                    // The root is cast to ScrollView, so bind only works on a view
                                    // tree whose root is a ScrollView; any other root throws
                                    // ClassCastException here.
                                    return new ColorPickerBinding((ScrollView) rootView, alphaSlideBar, alphaContainer,
                                            brightnessSlideBar, brightnessContainer, colorPickerView,
                                            colorPickerContainer, space);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
