package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dralarix.android.R;
import com.dralarix.wismediaeditor.audio_edit_page.AudioEditFragment;

/**
 * Fragment result callback. It reads "uri" from the bundle and copies it into the cache as an
 * avatar or background, depending on isAvatar. If the copy validates, it is stored on the cover
 * options and the cover is regenerated.
 */
public final class MediaPickResultHandler extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
	public final AudioEditFragment fragment;

	public MediaPickResultHandler(AudioEditFragment audioEditFragment) {
		super(2);
		this.fragment = audioEditFragment;
	}

	@Override
	public final Unit invoke(String str, Bundle bundle) {
		Uri copyToCache;
		Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		String string = bundle.getString("uri");
		// A missing "uri" entry leaves uri null, and it goes on to validation as is.
		Uri uri = (string == null || (copyToCache = Uri.parse(string)) == null) ? null : this.fragment.copyToCache(copyToCache, this.fragment.getViewModel().isAvatarPick() ? "avatar" : "background");
		if (this.fragment.getViewModel().isAvatarPick()) {
			AudioEditFragment audioEditFragment = this.fragment;
			Context requireContext = audioEditFragment.requireContext();
			Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
			// On a rejected uri a message is shown and the callback returns before loading is set
			// or the cover options change.
			if (!audioEditFragment.isValidUri(requireContext, uri)) {
				Fragment fragment2 = this.fragment;
				ViewUtilsKt.hideKeyboardAndShowMessage(fragment2, fragment2.getString(R.string.invalid_avatar_image));
				return Unit.INSTANCE;
			}
			this.fragment.getViewModel().getAudio().setAvatarUri(uri);
		} else {
			AudioEditFragment audioEditFragment2 = this.fragment;
			Context requireContext2 = audioEditFragment2.requireContext();
			Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
			if (!audioEditFragment2.isValidUri(requireContext2, uri)) {
				Fragment fragment3 = this.fragment;
				ViewUtilsKt.hideKeyboardAndShowMessage(fragment3, fragment3.getString(R.string.invalid_background_image));
				return Unit.INSTANCE;
			}
			this.fragment.getViewModel().getAudio().setBackgroundUri(uri);
		}
		// Loading is raised before regeneration starts.
		this.fragment.getViewModel().getLoadingLiveData().setValue(Boolean.TRUE);
		AudioEditViewModel viewModel = this.fragment.getViewModel();
		Context requireContext3 = this.fragment.requireContext();
		Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
		viewModel.prepareUpload(requireContext3);
		return Unit.INSTANCE;
	}
}
