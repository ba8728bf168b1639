package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dralarix.wismediaeditor.audio_edit_page.AudioEditFragment;

/**
 * Fragment result callback. It reads "uri" from the bundle and copies it into the cache as an
 * avatar or background, depending on isAvatar. If the copy validates, it is stored on the cover
 * options and the cover is regenerated.
 */
public final class MediaPickResultHandler extends Lambda implements Function2 {
	public final AudioEditFragment fragment;

	public MediaPickResultHandler(AudioEditFragment audioEditFragment) {
		super(2);
		this.fragment = audioEditFragment;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Uri copyToCache;
		String str = (String) obj;
		Bundle bundle = (Bundle) obj2;
		Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
		Intrinsics.checkNotNullParameter(bundle, "bundle");
		String string = bundle.getString("uri");
		// A missing "uri" entry leaves uri null, and it goes on to validation as is.
		Uri uri = (string == null || (copyToCache = Uri.parse(string)) == null) ? null : this.fragment.copyToCache(copyToCache, this.fragment.getViewModel().isAvatar ? "avatar" : "background");
		if (this.fragment.getViewModel().isAvatar) {
			AudioEditFragment audioEditFragment = this.fragment;
			Context requireContext = audioEditFragment.requireContext();
			Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
			// On a rejected uri a message is shown and the callback returns before loading is set
			// or the cover options change.
			if (!audioEditFragment.isValidUri(requireContext, uri)) {
				Fragment fragment2 = this.fragment;
				DownloadTracking.hideKeyboardAndShowMessage(fragment2, fragment2.getString(StringResources.invalid_avatar_image));
				return Unit.a;
			}
			this.fragment.getViewModel().getCoverOptions().setAvatarUri(uri);
		} else {
			AudioEditFragment audioEditFragment2 = this.fragment;
			Context requireContext2 = audioEditFragment2.requireContext();
			Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
			if (!audioEditFragment2.isValidUri(requireContext2, uri)) {
				Fragment fragment3 = this.fragment;
				DownloadTracking.hideKeyboardAndShowMessage(fragment3, fragment3.getString(StringResources.invalid_background_image));
				return Unit.a;
			}
			this.fragment.getViewModel().getCoverOptions().setBackgroundUri(uri);
		}
		// Loading is raised before regeneration starts.
		this.fragment.getViewModel().loading.q(Boolean.TRUE);
		AudioMediaHolder viewModel = this.fragment.getViewModel();
		Context requireContext3 = this.fragment.requireContext();
		Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
		viewModel.regenerateCover(requireContext3);
		return Unit.a;
	}
}
