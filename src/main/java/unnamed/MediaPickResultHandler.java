/*
 * Handles a fragment result that carries a picked image URI for an audio edit screen. The URI is
 * copied into cache under an avatar or background label, chosen by the view model's isAvatarPick
 * flag, then checked for readability. A readable URI is stored on the audio as its avatar or
 * background, after which loading is switched on and prepareUpload is called. An invalid or
 * missing URI shows a message and returns before loading starts.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;


import com.dralarix.android.R;
import com.dralarix.wismediaeditor.audio_edit_page.AudioEditFragment;

public final class MediaPickResultHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
	public final AudioEditFragment fragment;

	public MediaPickResultHandler(AudioEditFragment audioEditFragment) {
		super(2);
		this.fragment = audioEditFragment;
	}

	@Override
	public final Unit invoke(String requestKey, Bundle bundle) {
		Uri pickedUri;
		Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		String uriString = bundle.getString("uri");
		// A missing "uri" entry or a null parse result leaves uri null, which then fails the
		// isValidUri check below.
		Uri uri = (uriString == null || (pickedUri = Uri.parse(uriString)) == null) ? null : this.fragment.copyToCache(pickedUri, this.fragment.getViewModel().isAvatarPick() ? "avatar" : "background");
		if (this.fragment.getViewModel().isAvatarPick()) {
			Context context = this.fragment.requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
			if (!this.fragment.isValidUri(context, uri)) {
				ViewUtilsKt.hideKeyboardAndShowMessage(this.fragment, this.fragment.getString(R.string.invalid_avatar_image));
				return Unit.INSTANCE;
			}
			this.fragment.getViewModel().getAudio().setAvatarUri(uri);
		} else {
			Context context = this.fragment.requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
			if (!this.fragment.isValidUri(context, uri)) {
				ViewUtilsKt.hideKeyboardAndShowMessage(this.fragment, this.fragment.getString(R.string.invalid_background_image));
				return Unit.INSTANCE;
			}
			this.fragment.getViewModel().getAudio().setBackgroundUri(uri);
		}
		// Loading is switched on before prepareUpload runs, and only once the URI has passed
		// validation.
		this.fragment.getViewModel().getLoadingLiveData().setValue(Boolean.TRUE);
		AudioEditViewModel viewModel = this.fragment.getViewModel();
		Context context = this.fragment.requireContext();
		Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
		viewModel.prepareUpload(context);
		return Unit.INSTANCE;
	}
}
