// Stand-in for the pay providers' servers (Alipay, WeChat Pay), written from this app's calls; not the vendors' code.
package com.renvarel.stubserver;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The notice a pay provider's server sends to the merchant's notify url once a payment is paid. The Alipay and WeChat
 * stand-ins send it only when a test's own call set them to pay.
 */
public class PayNotice {

	/** Posts the fields (name, value, name, value, ...) as a form to the url; none set: no notice is sent. */
	public static void send(String url, String... fields) {
		if (url == null || url.isEmpty()) return;
		StringBuilder form = new StringBuilder();
		try {
			for (int i = 0; i + 1 < fields.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
			// the notice is lost, as a provider's notice can be: the merchant's server still has the payment unpaid
		}
	}
}
