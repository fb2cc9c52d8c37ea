/*
 * Sends one HTTP POST to the configured URL and returns the response body as a string. Callers
 * pass the URL to the constructor and may fill postData and set withPost before calling
 * ServerRequest. Any failure is printed and yields an empty string.
 */
package com.jalnomex.horoscop.server;

import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class ServerUtil {

	public String url;
	public List<NameValuePair> postData;
	/**
	 * When false, the POST goes out with no body and postData is ignored.
	 */
	public Boolean withPost = false;

	public ServerUtil(String _url) {
		url = _url;
	}

	public String ServerRequest() {
		String response = "";

		try {
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			HttpParams params = new BasicHttpParams();
			// Turns off the Expect: 100-continue handshake, so the body is sent with the headers.
			params.setBooleanParameter("http.protocol.expect-continue", false);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "utf-8");
			// Both the connect and read timeouts are 5000 ms. Going past either one throws, which
			// ends in the empty-string result.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 5000);

			// A new client is built on every call, so connections are not reused between requests.
			HttpClient client = new DefaultHttpClient(params);
			HttpPost post = new HttpPost(url);

			if (withPost) {
				post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
			}

			// BasicResponseHandler returns the body only for statuses below 300. Higher statuses
			// throw, and the catch turns that into "".
			response = client.execute(post, responseHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

}
