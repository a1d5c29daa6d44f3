/*
 * Turns a list of name/value pairs into a url-encoded POST body, sends it to the given URI and
 * returns the answer as trimmed UTF-8 text, or an empty string if any step throws. The one static
 * method keeps no state between calls.
 */
package com.example.realstateexpert_server;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Talks to the listings web service: every call is an HTTP POST of form fields whose answer is
 * read back as text (JSON or a plain message).
 */
public class JsonParser {

	private static final int TIMEOUT = 15000;

	/**
	 * Posts the pairs as an url-encoded form, a null value being sent empty, and returns the body
	 * of the answer. When the service can't be reached the answer is an empty string, so that
	 * every caller takes its own no-records or failure path.
	 */
	public static String httpPost(URI uri, List<NameValuePair> nameValuePairs) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : nameValuePairs) {
				if (form.length() > 0) {
					form.append('&');
				}
				// For example, (state, "New York") and (zip, null) become state=New+York&zip=.
				String value = pair.getValue() == null ? "" : pair.getValue();
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			// The whole form is encoded before the connection opens, because fixed-length
			// streaming mode needs the exact byte count up front.
			byte[] body = form.toString().getBytes("UTF-8");

			connection = (HttpURLConnection) uri.toURL().openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			// A status of 400 or above is read from the error stream, so the service's own error
			// text still comes back. If that stream is null, the answer is empty.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					text.write(buffer, 0, n);
				}
				in.close();
			}
			return text.toString("UTF-8").trim();
		} catch (Exception e) {
			Log.e("JsonParser", "post to " + uri + " failed", e);
			return "";
		} finally {
			// Runs on success and failure alike, releasing the connection once the body has been
			// read or the call has failed.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
