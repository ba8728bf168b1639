/*
 * Base activity that, once the superclass has set up context and localization, creates its view
 * model through createViewModel and observes its loading, message and alert streams for the
 * activity's lifecycle. Messages and alerts are shown via AppUtils anchored on the content root
 * view.
 */
package com.dralarix.android.util.base

import android.os.Bundle
import unnamed.AppUtils
import unnamed.BaseViewModel
import unnamed.EventObserver
import unnamed.LoadingObserver

abstract class BaseViewModelActivity<ViewModel : BaseViewModel> : BaseActivity() {
    lateinit var baseViewModel: ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate so BaseActivity's context is already set; subclasses can
        // use baseViewModel only after this point.
        baseViewModel = createViewModel()
        baseViewModel.apply {
            loadingState.observe(
                this@BaseViewModelActivity,
                LoadingObserver(this@BaseViewModelActivity)
            )
            // Null message payloads are skipped; only non-null text is shown.
            messageLiveData.observe(this@BaseViewModelActivity, EventObserver<String?> {
                it?.let {
                    AppUtils.showMessage(
                        this@BaseViewModelActivity,
                        this@BaseViewModelActivity.findViewById(android.R.id.content),
                        it
                    )
                }
            })
            alertLiveData.observe(this@BaseViewModelActivity, EventObserver<String> {
                AppUtils.showAlert(
                    this@BaseViewModelActivity,
                    this@BaseViewModelActivity.findViewById(android.R.id.content),
                    it
                )
            })
        }
    }

    abstract fun createViewModel(): ViewModel
}
