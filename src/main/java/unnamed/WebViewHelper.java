/*
 * Static pass-throughs to WebView and WebSettings for the current WebView package, the Safe
 * Browsing setting and the installed clients. These framework methods exist only from API level
 * 26, so callers need that SDK level.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class WebViewHelper {
  public static PackageInfo getWebViewPackage() {
    return WebView.getCurrentWebViewPackage();
  }

  public static boolean isSafeBrowsingEnabled(WebSettings settings) {
    return settings.getSafeBrowsingEnabled();
  }

  public static void setSafeBrowsingEnabled(WebSettings settings, boolean enabled) {
    settings.setSafeBrowsingEnabled(enabled);
  }

  public static WebChromeClient getChromeClient(WebView webView) {
    return webView.getWebChromeClient();
  }

  public static WebViewClient getViewClient(WebView webView) {
    return webView.getWebViewClient();
  }
}
