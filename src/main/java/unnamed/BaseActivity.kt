package unnamed

import android.os.Bundle

/**
 * A [com.dralarix.android.util.base.BaseActivity] run by one view model: its errors are shown as snackbars and its loading as
 * the loading dialog.
 */
abstract class BaseActivity : com.dralarix.android.util.base.BaseActivity() {

    abstract fun getBaseViewModel(): BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBaseViewModel().errorLiveData.observe(this, EventObserver {
            AppLogger.showErrorSnackbar(this, findViewById(android.R.id.content), it as String?)
        })
        getBaseViewModel().loadingLiveData.observe(this) {
            if (it == true) loadingDialog.show() else dismissLoadingDialog()
        }
    }
}
