/*
 * Coroutine body that crops an image URI to a crop area through the fragment, then stores the
 * result on the matching image in the fragment's view model media list. create copies the four
 * captured values into a fresh instance for each run, and invoke builds one and runs
 * invokeSuspend. invokeSuspend has no suspension point, so it completes in a single step.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.dralarix.database.model.media.Media;

import java.util.ArrayList;

import app.aldatro.MediaEditFragment;

public final class CroppedUriContinuation extends SuspendLambda implements Function2 {
	public final long mediaId;

	public final Uri sourceUri;

	public final CropArea cropArea;

	public final MediaEditFragment fragment;

	public CroppedUriContinuation(MediaEditFragment mediaEditFragment, Uri uri, CropArea cropArea2, long j, Continuation continuation) {
		super(2, continuation);
		this.fragment = mediaEditFragment;
		this.sourceUri = uri;
		this.cropArea = cropArea2;
		this.mediaId = j;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new CroppedUriContinuation(this.fragment, this.sourceUri, this.cropArea, this.mediaId, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((CroppedUriContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
		ResultKt.b(obj);
		MediaEditFragment mediaEditFragment = this.fragment;
		Uri uri = this.sourceUri;
		CropArea cropArea2 = this.cropArea;
		int mode = MediaEditFragment.MODE_NONE;
		// The crop runs before the lookup, so it happens even when no item with mediaId exists.
		Uri cropToUri = mediaEditFragment.cropToUri(uri, cropArea2);
		EditorEntryViewModel editorEntryViewModel = this.fragment.viewModel;
		// An uninitialized viewModel throws here instead of continuing.
		if (editorEntryViewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewModel");
			editorEntryViewModel = null;
		}
		ArrayList mediaList = editorEntryViewModel.mediaList;
		long j = this.mediaId;
		// Find the media item this crop belongs to
		Object found = null;
		for (Object item : mediaList) {
			if (((Media) item).getId() == j) {
				found = item;
				break;
			}
		}
		// The first item whose id equals mediaId must be a Media.Image, or the cast throws
		// ClassCastException. When no item matches, the cropped URI is not stored anywhere.
		Media.Image image2 = (Media.Image) found;
		if (image2 != null) {
			image2.setCroppedUri(cropToUri);
		}
		return Unit.a;
	}
}
