/*
 * A single callback that passes the category child the user picked.
 */
package com.dralarix.android.interfaces;

import com.dralarix.android.data.CategoryChild;

public interface CategoryInterface {
    void SelectedChild(CategoryChild child);
}
