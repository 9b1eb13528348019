package base.newui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the card gateway's page (extra "paymentUrl") where the customer registers a card. When the
 * page goes on to an address carrying transactionID (Base64 of the card's token text), that comes
 * back as RESULT_OK with extra "transactionID"; an address ending in /failure comes back as result
 * code 4, invalid card details.
 */
public class PaymentViewJudo3ds extends AppCompatActivity {
    public static final int RESULT_INVALID_CARD = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String transactionID = uri.getQueryParameter("transactionID");
                if (transactionID != null) {
                    setResult(RESULT_OK, new Intent().putExtra("transactionID", transactionID));
                    finish();
                    return true;
                }
                if (uri.getPath() != null && uri.getPath().endsWith("/failure")) {
                    setResult(RESULT_INVALID_CARD);
                    finish();
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("paymentUrl"));
    }
}
