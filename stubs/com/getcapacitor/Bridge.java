// Stand-in for Capacitor's Bridge: holds the WebView that shows the web app.
package com.getcapacitor;

import android.webkit.WebView;

/**
 * Only wraps a WebView, unlike Capacitor's Bridge, which also manages plugins and loads the web
 * app.
 */
public class Bridge {

    private final WebView webView;

    public Bridge(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
