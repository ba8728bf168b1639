/*
 * A data binding class for an upload row. It maps the layout's view ids to slots of an array,
 * reads the eleven views from that array once in the constructor and stores an UploadContentData.
 * No binding expressions run: executeBindings is empty and setVariable ignores its arguments, so
 * the views change only when code sets them through the public fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.dralarix.database.model.upload.UploadContentData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralarix.android.R;

/**
 * Binding for upload_content_item_layout: view references, and its data variable.
 */
public class UploadContentItemBinding extends ViewDataBinding {
    /**
     * Each id maps to its slot in the array that mapBindings fills; no id here takes slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cardView2, 1);
        sViewsWithIds.put(R.id.imageToUploadImg, 2);
        sViewsWithIds.put(R.id.titleTxt, 3);
        sViewsWithIds.put(R.id.subtitleTxt, 4);
        sViewsWithIds.put(R.id.statusIcon, 5);
        sViewsWithIds.put(R.id.statusText, 6);
        sViewsWithIds.put(R.id.isPendingImg, 7);
        sViewsWithIds.put(R.id.progressUploadSeekBar, 8);
        sViewsWithIds.put(R.id.dateModifyTxt, 9);
        sViewsWithIds.put(R.id.timeModifyTxt, 10);
        sViewsWithIds.put(R.id.cancelUploadImg, 11);
    }

    public final CardView cardView2;
    public final ImageView imageToUploadImg;
    public final TextView titleTxt;
    public final TextView subtitleTxt;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final ImageView isPendingImg;
    public final SeekBar progressUploadSeekBar;
    public final TextView dateModifyTxt;
    public final TextView timeModifyTxt;
    public final ImageView cancelUploadImg;

    public UploadContentItemBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the array size: the highest slot used above is 11, so any smaller size leaves no
        // room for cancelUploadImg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private UploadContentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        this.cardView2 = (CardView) bindings[1];
        this.imageToUploadImg = (ImageView) bindings[2];
        this.titleTxt = (TextView) bindings[3];
        this.subtitleTxt = (TextView) bindings[4];
        this.statusIcon = (ImageView) bindings[5];
        this.statusText = (TextView) bindings[6];
        this.isPendingImg = (ImageView) bindings[7];
        this.progressUploadSeekBar = (SeekBar) bindings[8];
        this.dateModifyTxt = (TextView) bindings[9];
        this.timeModifyTxt = (TextView) bindings[10];
        this.cancelUploadImg = (ImageView) bindings[11];
        // Tags the root with this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Runs only after every field is assigned, so the rebind it requests sees all the views in
        // place.
        invalidateAll();
    }

    private UploadContentData data;

    public UploadContentData getData() {
        return data;
    }

    /**
     * Storing data requests no rebind, and nothing binds it to the views, so setting it changes
     * nothing on screen by itself.
     */
    public void setData(UploadContentData data) {
        this.data = data;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports false even right after invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, so every variable looks accepted although none is stored;
        // setData is the only way to keep data here.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
