/*
 * A bottom-sheet dialog that lists folders in a vertical RecyclerView. The constructor only stores
 * the folder list and the click callback. onCreate inflates the layout, stretches the window to
 * full screen and binds a FolderAdapter, whose FolderClickHandler receives this sheet.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public final class FolderPickerSheet extends BottomSheetDialog {
    public final ArrayList folders;
    public final Lambda folderClickListener;

    public FolderPickerSheet(Context context, ArrayList folderList, Function1 onFolderClick) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(folderList, "folderList");
        Intrinsics.checkNotNullParameter(onFolderClick, "onFolderClick");
        // The list is kept by reference, not copied, so the adapter works on the caller's list.
        this.folders = folderList;
        // The cast means a Function1 that is not a Kotlin Lambda subclass fails here with
        // ClassCastException.
        this.folderClickListener = (Lambda) onFolderClick;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FolderSheetBinding binding = FolderSheetBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // The sheet window fills the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // A new adapter and click handler are created each time onCreate runs, after the layout
        // manager is set.
        binding.recyclerView.setAdapter(new FolderAdapter(this.folders, new FolderClickHandler(this)));
    }
}
