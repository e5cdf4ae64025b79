/*
 * Posts a string as a UTF-8 JSON body to a URL with Commons HttpClient and returns the response
 * body, building a fresh client on each call.
 */
package com.solbevel.payment.newetransfer.ws;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class ApiRestTemplate {

	public static String post(String request, String url) throws JsonGenerationException, JsonMappingException, IOException {
		// Stays as-is unless the status is exactly 200, so a 404 or a 500 returns an empty string
		// rather than throwing.
		String response = "";
		
		HttpClient client = new HttpClient();
		PostMethod mPost = new PostMethod(url);

		RequestEntity entity = new StringRequestEntity(request, "application/json", "UTF-8");
		mPost.setRequestEntity(entity);
		
		try {
			int statusCode = client.executeMethod(mPost);

			if(statusCode == HttpStatus.SC_OK) {
				response = mPost.getResponseBodyAsString();
			}
		} finally {
			// Runs even when executeMethod throws, so the connection is handed back to the client.
			mPost.releaseConnection();
		}
		
		return response;
	}

}
