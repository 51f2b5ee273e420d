/*
 * Plays one video in a WebView built in code. It loads YouTube's embed page for the VIDEO_ID extra
 * with autoplay on.
 */
package fans.moba.mobilelegendfans.aktiviti;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without this, the embedded player would wait for a tap before playing.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VIDEO_ID") + "?autoplay=1");
        setContentView(webView);
    }
}
