package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dralarix.android.R;

/**
 * The binding adapters the generated bindings call.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /**
     * Loads an image URL into the view, with the placeholder while it loads or when it fails.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView);
    }
}
