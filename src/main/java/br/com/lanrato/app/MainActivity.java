package br.com.lanrato.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    private static final String BASE = "https://app.webclient.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reproduz áudio/vídeo programaticamente sem exigir um toque do
        // usuário no WebView.
        getBridge().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Android 13+ exige permissão runtime para mostrar notificações.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.POST_NOTIFICATIONS }, 7);
        }
        openLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openLink(intent);
    }

    // Abre deep links ecoa://host/caminho?query na URL correspondente da aplicação web.
    private void openLink(Intent intent) {
        if (intent == null || intent.getData() == null) return;
        Uri uri = intent.getData();
        // Any other scheme is ignored, so the WebView stays on its current page.
        if (!"ecoa".equals(uri.getScheme())) return;
        String host = uri.getHost() == null ? "" : "/" + uri.getHost();
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "";
        final String url = BASE + host + path + query;
        // Posting queues the load on the WebView's own thread instead of running it inline.
        getBridge().getWebView().post(() -> getBridge().getWebView().loadUrl(url));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mantém o JS/áudio rodando em segundo plano.
        getBridge().getWebView().onResume();
        getBridge().getWebView().resumeTimers();
    }
}
