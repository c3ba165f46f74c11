/*
 * Shows a web view that loads the page whose address comes in the launching intent's EXTRA_LINK
 * extra; with no intent, no extra or an empty string, nothing is loaded.
 */
package dev.miralia.wordsearch.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import dev.miralia.wordsearch.R;

public class InfoAboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		setContentView(R.layout.activity_info_about);

		String url = null;
		if (getIntent() != null)
			url = getIntent().getStringExtra("EXTRA_LINK");

		if (!TextUtils.isEmpty(url)) {
			WebView wView = (WebView) findViewById(R.id.webview);
			wView.loadUrl(url);
		}
	}
}
