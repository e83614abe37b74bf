/*
 * Blocking GET and POST helpers over URLConnection that return the response body as one string.
 * Errors are logged rather than thrown, so the result is empty or holds whatever lines were read
 * before the failure.
 */
package com.renvarel.tdc.network;

import com.renvarel.common.util.Log4Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class GetPostUtil
{
	public static String sendGet(String url)
	{
		String result = "";
		BufferedReader in = null;
		try
		{
			URL realUrl = new URL(url);
			
			URLConnection connection = realUrl.openConnection();
			
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			connection.connect();
			
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			result = "";
			while ((line = in.readLine()) != null)
			{
				// Each line is prefixed with a newline, so lines a and b give newline, a, newline,
				// b. A non-empty result therefore starts with a newline, and the body's own line
				// endings are replaced.
				result += "\n" + line;
			}
		} catch (Exception e)
		{
			Log4Trace.e(e);
		} finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException ex)
				{
					Log4Trace.e(ex);
				}
			}
		}
		return result;
	}
	
	public static String sendPost(String url, String param)
	{
		String result = "";
		
		PrintWriter ou = null;
		BufferedReader in = null;
		try
		{
			URL realUrl = new URL(url);
			URLConnection connection = realUrl.openConnection();
			
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			
			// Output must be enabled before getOutputStream is called; param is written exactly as
			// given, with no encoding added.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			
			ou = new PrintWriter(connection.getOutputStream());
			ou.print(param);
			
			// The flush sends the body before the response stream is requested.
			ou.flush();
			
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			result = "";
			while ((line = in.readLine()) != null)
			{
				result += "\n" + line;
			}
		} catch (Exception e)
		{
			System.out.println("发送POST请求出现异常！" + e);
			Log4Trace.e(e);
		} finally
		{
			try
			{
				// PrintWriter.close does not throw IOException, so the reader is still closed
				// after it.
				if (ou != null)
				{
					ou.close();
				}
				if (in != null)
				{
					in.close();
				}
			} catch (IOException ex)
			{
				Log4Trace.e(ex);
			}
		}
		return result;
	}
}
