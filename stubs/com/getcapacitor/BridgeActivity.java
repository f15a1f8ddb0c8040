// Stand-in for Capacitor's BridgeActivity: hosts the web app's WebView through a Bridge.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {

    private Bridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a bare WebView and loads nothing into it, unlike Capacitor's BridgeActivity,
        // which loads the bundled web app. So any URL a test reads comes from MainActivity.
        bridge = new Bridge(new WebView(this));
        setContentView(bridge.getWebView());
    }

    public Bridge getBridge() {
        return bridge;
    }
}
