/*
 * Only one popup exists at a time. Opening it on the UI thread first closes any current popup,
 * then inflates the layout, wires the view tagged close to closeWebViewPopup, adds the popup over
 * the content and loads the URL.
 */
package com.syranor.EngineV4s.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syranor.EngineV4s.GaApp;
import com.syranor.EngineV4s.R;

/**
 * The web popup (layout banner_popup_c) over the game. webView is null while none is open.
 */
public class GaWebView {
	public static WebView webView = null;
	private static View popupView = null;

	public static void openWebViewPopup(final String url) {
		GaApp._myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closing first keeps at most one popup in the content view.
				closeWebViewPopup();
				popupView = LayoutInflater.from(GaApp._myActivity).inflate(R.layout.banner_popup_c, null);
				webView = popupView.findViewById(R.id.webviewBanner);
				popupView.findViewWithTag("close").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeWebViewPopup();
					}
				});
				GaApp._myActivity.addContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				webView.loadUrl(url);
			}
		});
	}

	/**
	 * It changes views without posting to the UI thread, so callers must already be on it, as the
	 * open path and the close button are.
	 */
	public static void closeWebViewPopup() {
		if (webView != null) {
			((ViewGroup) popupView.getParent()).removeView(popupView);
			// The popup leaves its parent before the WebView is destroyed.
			webView.destroy();
			webView = null;
			popupView = null;
		}
	}
}
