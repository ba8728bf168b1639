/*
 * Handles a folder choice in the media edit screen. It shows the album's name in the folder label,
 * then updates the view model: the all-media entry calls showAllFolders, and any other album
 * filters the full media list by folder URI and publishes the result through the media LiveData.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.aldatro.MediaEditFragment;

import com.dralarix.android.R;
import com.dralarix.database.model.media.Media;

import java.util.ArrayList;

public final class FolderPickerCallback extends Lambda implements Function1 {
    public final MediaEditFragment fragment;

    public FolderPickerCallback(MediaEditFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        Album album = (Album) arg;
        Intrinsics.checkNotNullParameter(album, "it");
        MediaEditBinding binding = fragment.getBinding();
        Intrinsics.checkNotNull(binding);
        binding.folderNameView.setText(album.getName());
        // Matching is by display name, so any album whose name equals the localized all_media
        // string is treated as the all-media entry.
        if (Intrinsics.areEqual(album.getName(), fragment.getString(R.string.all_media))) {
            EditViewModel viewModel = fragment.viewModel;
            // Reading viewModel before it has been set throws here instead of continuing with
            // null.
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            viewModel.showAllFolders();
        } else {
            EditViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            // show only the media of the picked folder
            ArrayList allMedia = viewModel.getAllMedia();
            ArrayList list = new ArrayList<>();
            for (Object item : allMedia) {
                // Filtering keeps the original order, and an album with no matching media
                // publishes an empty list.
                if (Intrinsics.areEqual(((Media) item).getFolderUri(), album.getUri())) {
                    list.add(item);
                }
            }
            // LiveData.setValue must be called on the main thread, so this callback must run
            // there.
            viewModel.getMediaLiveData().setValue(list);
        }

        return Unit.INSTANCE;
    }
}
