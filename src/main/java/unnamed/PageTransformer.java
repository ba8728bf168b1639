package unnamed;

import android.view.View;

public interface PageTransformer {

    /**
     * Called for each page with that page's position and a scale value.
     */
    public void transformPage(View view, float position, float scaleXY);

}
