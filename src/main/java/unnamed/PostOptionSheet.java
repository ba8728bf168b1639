/*
 * A bottom-sheet dialog that offers Edit and Delete actions. The constructor builds the fixed
 * two-item option list from string resources. onCreate inflates the layout, sizes the window and
 * binds a PostOptionAdapter. Choosing an option passes its PostOptionAction to onOptionClick and
 * then dismisses the sheet.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralarix.android.R;
import com.dralarix.android.data.model.local.PostOption;
import com.dralarix.android.data.model.local.PostOptionAction;

import java.util.List;

public final class PostOptionSheet extends BottomSheetDialog {
    /**
     * Receives the chosen PostOptionAction, not the PostOption itself.
     */
    public final Function1 onOptionClick;

    /**
     * Built once per sheet with Edit first and Delete second, and handed to the adapter in that
     * order.
     */
    public final List<PostOption> options;

    public PostOptionSheet(Context context, Function1 onOptionClick) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onOptionClick, "onOptionClick");
        this.onOptionClick = onOptionClick;
        String editTitle = context.getString(R.string.edit);
        Intrinsics.checkNotNullExpressionValue(editTitle, "getString(...)");
        String deleteTitle = context.getString(R.string.delete);
        Intrinsics.checkNotNullExpressionValue(deleteTitle, "getString(...)");
        // Edit passes no colour, so it keeps the default one. Delete passes red explicitly.
        this.options = CollectionsKt.listOf(new PostOption[]{new PostOption(PostOptionAction.EDIT, editTitle, R.drawable.ic_edit_black_24, null), new PostOption(PostOptionAction.DELETE, deleteTitle, R.drawable.ic_baseline_delete_24, Integer.valueOf(R.color.red))});
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PostOptionSheetBinding binding = PostOptionSheetBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // The sheet spans the screen and is as tall as its options.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A local adapter callback tied to this sheet instance; its Function1 invoke unwraps the
        // PostOption and returns Unit.
        final class OptionSelectListener extends Lambda implements Function1 {
            public OptionSelectListener() {
                super(1);
            }

            public final void onOptionSelected(PostOption selectedOption) {
                Intrinsics.checkNotNullParameter(selectedOption, "selectedOption");
                // The callback runs before dismiss, so it executes while the sheet is still
                // showing.
                PostOptionSheet.this.getOnOptionClick().invoke(selectedOption.getAction());
                PostOptionSheet.this.dismiss();
            }

            @Override
            public Object invoke(Object option) {
                onOptionSelected((PostOption) option);
                return Unit.INSTANCE;
            }
        }
        binding.recyclerView.setAdapter(new PostOptionAdapter(this.options, new OptionSelectListener()));
    }

    public final Function1 getOnOptionClick() {
        return this.onOptionClick;
    }
}
