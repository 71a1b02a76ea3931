package dordador.diwali.livewallpaper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner shown while a picture loads; it cannot be cancelled by the user.
 */
class LoadingDialog extends ProgressDialog {
	LoadingDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.loading));
		// Back cannot close it; ImageLoadTask dismisses it when decoding ends.
		setCancelable(false);
	}
}
