/*
 * Handles a folder picked in the gallery. It sets the title to the folder's name, then either
 * shows all media, when that name equals the all-folders string, or publishes to the view model's
 * live data only the media whose folder URI equals the folder's URI.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralarix.database.model.media.Media;

import java.util.ArrayList;

public final class FolderSelectionHandler extends Lambda implements Function1 {
    public final MediaPickerHost.GalleryFragment binding;

    public FolderSelectionHandler(MediaPickerHost.GalleryFragment fragment) {
        super(1);
        this.binding = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        Album album = (Album) value;
        Intrinsics.checkNotNullParameter(album, "it");
        this.binding.getBinding().folderTitle.setText(album.getName());
        if (Intrinsics.areEqual(album.getName(), this.binding.getString(StringResources.allFolders))) {
            this.binding.getViewModel().showAllMedia();
        } else {
            EditorEntryViewModel viewModel = this.binding.getViewModel();
            Intrinsics.checkNotNullParameter(album, "folder");
            // allMedia is only read and never changed, so choosing another folder filters again
            // from the full set.
            LiveValue liveData = (LiveValue) viewModel.mediaLiveData.getValue();
            ArrayList allMedia = viewModel.allMedia;
            ArrayList destination = new ArrayList<>();

            // Keep only the media stored in the selected folder
            for (Object element : allMedia) {
                // areEqual treats null safely, so media with no folder URI match only a folder
                // whose URI is also null.
                if (Intrinsics.areEqual(((Media) element).getFolderUri(), album.getUri())) {
                    destination.add(element);
                }
            }

            // The filtered list replaces the live data's value rather than being merged into it.
            liveData.setValue(destination);
        }

        return Unit.INSTANCE;
    }
}
