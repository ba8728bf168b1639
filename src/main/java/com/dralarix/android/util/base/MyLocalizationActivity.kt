/*
 * Activity base that routes locale handling through LocalizationActivityDelegate: the base
 * context, application context and resources are all passed through the delegate so the chosen
 * locale applies. The delegate is registered as a listener and told about onCreate before the
 * activity's own onCreate, and checked again on every resume.
 */
package com.dralarix.android.util.base

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener
import unnamed.ContextWrapperUtil

open class MyLocalizationActivity : AppCompatActivity(), OnLocaleChangedListener {
    private val localizationDelegate: LocalizationActivityDelegate = LocalizationActivityDelegate(this)


    /**
     * From API 17 the locale is applied as an override configuration on the wrapped context; below
     * that, the delegate wraps the already wrapped context itself.
     */
    override fun attachBaseContext(newBase: Context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            applyOverrideConfiguration(localizationDelegate.updateConfigurationLocale(newBase))
            super.attachBaseContext(ContextWrapperUtil.wrap(newBase))
        } else super.attachBaseContext(localizationDelegate.attachBaseContext(ContextWrapperUtil.wrap(newBase)))
    }

    override fun getApplicationContext(): Context {
        return localizationDelegate.getApplicationContext(super.getApplicationContext())
    }

    override fun getResources(): Resources {
        return localizationDelegate.getResources(super.getResources())
    }

    /**
     * Empty hooks; subclasses can override them to react around a locale change.
     */
    override fun onBeforeLocaleChanged() {}

    override fun onAfterLocaleChanged() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Listener and delegate setup happen before super.onCreate so the locale is in place while
        // the activity initialises.
        localizationDelegate.addOnLocaleChangedListener(this)
        localizationDelegate.onCreate()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume so the delegate can compare the current locale against the one
        // in use on return.
        localizationDelegate.onResume(this)
    }
}
