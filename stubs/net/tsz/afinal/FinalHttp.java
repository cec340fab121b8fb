/*
 * Stand-in for afinal's FinalHttp (afinal is not served here): a real HTTP GET off the main
 * thread, its body decoded with the configured charset and handed to the callback on the main
 * thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL once on a new thread with HttpURLConnection and posts the decoded body or the
 * failure to the main thread, whereas afinal's FinalHttp sends requests through Apache HttpClient
 * and retries failed ones.
 */
public class FinalHttp {

	private String charset = "utf-8";
	private Handler handler = new Handler(Looper.getMainLooper());

	public void configCharset(String charSet) {
		charset = charSet;
	}

	public void get(final String url, final AjaxCallBack<Object> callBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						fail(callBack, new IOException("HTTP " + code), code, conn.getResponseMessage());
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					in.close();
					final String text = body.toString(charset);
					handler.post(new Runnable() {

						@Override
						public void run() {
							callBack.onSuccess(text);
						}
					});
				} catch (IOException e) {
					fail(callBack, e, 0, e.toString());
				}
			}
		}).start();
	}

	private void fail(final AjaxCallBack<Object> callBack, final Throwable t, final int errorNo,
			final String strMsg) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
