/*
 * Contract for a payment-engine client that submits one charge request and returns its charge
 * response.
 */
package com.solbevel.payment.newetransfer.ws.service;

import com.solbevel.payment.newetransfer.ws.model.ChargeRQ;
import com.solbevel.payment.newetransfer.ws.model.ChargeRS;

public interface PaymentEngineClientWS {

	
	public ChargeRS charge(ChargeRQ chargeRequest);
}
