/*
 * Shows the String held in each message's obj as a long toast, always on the main thread, because
 * the handler is bound to the main looper.
 */
package com.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	private Activity context;

	public IAPHandler(Activity context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast throws ClassCastException when obj holds anything other than a String.
		Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
	}
}
