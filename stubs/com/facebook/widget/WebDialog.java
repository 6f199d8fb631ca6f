// Stand-in for the Facebook SDK's WebDialog (com.facebook.widget.WebDialog): the feed and
// app-request dialogs. show() only records the dialog in FacebookAccount.dialogs, where a run reads
// what was opened.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookAccount;
import com.facebook.Session;

public class WebDialog {
	/** "feed" or "apprequests". */
	public final String action;
	public final Bundle params;

	WebDialog(String action, Bundle params) {
		this.action = action;
		this.params = params;
	}

	public void show() {
		FacebookAccount.dialogs.add(this);
	}

	public static class FeedDialogBuilder {
		private Bundle mParams;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			mParams = params;
		}

		public WebDialog build() {
			return new WebDialog("feed", mParams);
		}
	}

	public static class RequestsDialogBuilder {
		private Bundle mParams;

		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			mParams = params;
		}

		public WebDialog build() {
			return new WebDialog("apprequests", mParams);
		}
	}
}
