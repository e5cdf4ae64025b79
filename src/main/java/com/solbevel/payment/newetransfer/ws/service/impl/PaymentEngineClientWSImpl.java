/*
 * Serializes a charge request to JSON, posts it to the URL from URLUtils.getTrustlyCharge(), and
 * parses the JSON reply into a response object; any IOException ends in a logged error and a 500
 * response.
 */
package com.solbevel.payment.newetransfer.ws.service.impl;

import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.newetransfer.utils.URLUtils;
import com.solbevel.payment.newetransfer.ws.ApiRestTemplate;
import com.solbevel.payment.newetransfer.ws.model.ChargeRQ;
import com.solbevel.payment.newetransfer.ws.model.ChargeRS;
import com.solbevel.payment.newetransfer.ws.service.PaymentEngineClientWS;

import java.io.IOException;

import org.apache.commons.httpclient.HttpStatus;
import org.codehaus.jackson.map.ObjectMapper;

public class PaymentEngineClientWSImpl implements PaymentEngineClientWS  {

	
	@Override
	public ChargeRS charge(ChargeRQ chargeRequest) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			
			String chargeRQ = objectMapper.writeValueAsString(chargeRequest);
			
			// The JSON string is sent as the request body.
			String response = ApiRestTemplate.post(chargeRQ, URLUtils.getTrustlyCharge());
			
			ChargeRS chargeResponse = objectMapper.readValue(response, ChargeRS.class);
			LogWriter.logInfo(PaymentEngineClientWSImpl.class, "Request: "+chargeRequest+"\nResponse: "+chargeResponse);
			return chargeResponse;
			
			
		} catch (IOException e) {
			LogWriter.logError(PaymentEngineClientWSImpl.class, "Error I/O con rest api con request: "+chargeRequest, e, true);
		}
		
		// Reached only after the catch, so callers get a response object instead of an exception.
		return new ChargeRS(HttpStatus.SC_INTERNAL_SERVER_ERROR);
	}

}
