/*
 * Sends one HTTP GET or POST described by the HttpRequest held in callback and hands the result
 * back to that same object. Each send method reads url, timeout, headers and, for POST, the body
 * from it. It then waits for the status code and calls readResponse with the connection and
 * whether the status was 2xx. Failures before a status arrives go through reportFailure.
 */
package com.zalmelia.probe.l;

import com.tornerel.ads.core.api.utils.LogUtil;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import unnamed.HttpRequest;

public class HttpRequestTask {

	/**
	 * Must be set to an HttpRequest before any send method runs, since every method casts it to
	 * that type.
	 */
	public RequestContract callback=null;

	public HttpRequestTask(){

	}

	public final void sendPost(){
		boolean answered = false;
		try {
			HttpURLConnection con = null;
			String requestUrl = ((HttpRequest) callback).url;
			LogUtil.d("JsonRequest", "requestUrl is " + requestUrl);
			String data = ((HttpRequest) callback).body;
			LogUtil.d("JsonRequest", "doPost() data:" + data);
			URL url = new URL(requestUrl);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			// timeout is taken as seconds, so 10 becomes a 10000 ms connect timeout; no read
			// timeout is set.
			con.setConnectTimeout(((HttpRequest)callback).timeout * 1000);
			con.setDoOutput(true);
			con.setDoInput(true);
			Map<String, String> headers = ((HttpRequest)callback).headers;
			if (headers != null && !headers.isEmpty()) {
				Set<String> keys = headers.keySet();
				for (String key : keys) {
					con.setRequestProperty(key, headers.get(key));
				}
			}
			PrintWriter printWriter = new PrintWriter(con.getOutputStream());
			printWriter.write(data);
			printWriter.flush();
			// getResponseCode blocks until the status line arrives, so a slow server holds this
			// thread here.
			int statuscode = con.getResponseCode();
			answered = true;
			// Only 200 to 299 count as success: 204 passes, while 300 and above, such as 301 or
			// 404, are passed on with false.
			if (statuscode >= HttpURLConnection.HTTP_OK && statuscode < HttpURLConnection.HTTP_MULT_CHOICE) {
				((HttpRequest) callback).readResponse(con, true);
			} else {
				((HttpRequest) callback).readResponse(con, false);
			}
		}catch (Exception | Error ex){
			// Any Exception or Error before the answer, including a bad URL or a failed cast, is
			// reported as a failure with a null connection. readResponse therefore has to accept
			// null. One thrown while answering is not reported a second time.
			if (!answered) {
				reportFailure(null);
			}
		}
	}

	public final void sendGet(){
		boolean answered = false;
		try {
			HttpURLConnection con = null;
			URL url = new URL(((HttpRequest) callback).url);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(((HttpRequest) callback).timeout * 1000);
			Map<String, String> headers = ((HttpRequest) callback).headers;
			if (headers != null && !headers.isEmpty()) {
				Set<String> keys = headers.keySet();
				for (String key : keys) {
					con.setRequestProperty(key, headers.get(key));
				}
			}
			// GET writes no body, so the connection is opened explicitly before the status is
			// read.
			con.connect();
			int statuscode = con.getResponseCode();
			answered = true;
			if (statuscode >= HttpURLConnection.HTTP_OK && statuscode < HttpURLConnection.HTTP_MULT_CHOICE) {
				((HttpRequest) callback).readResponse(con, true);
			} else {
				((HttpRequest) callback).readResponse(con, false);
			}
		} catch (Exception | Error e) {
			e.printStackTrace();
			if (!answered) {
				reportFailure(null);
			}
		}
	}

	public final void reportFailure(HttpURLConnection connection) {
		((HttpRequest) callback).readResponse(connection, false);
	}

	/**
	 * Holds only the HttpMethod enum; nothing here picks a method from it, because the caller
	 * chooses sendGet or sendPost.
	 */
	public interface RequestContract{
		enum HttpMethod{
			GET,POST
		}
	}
}
