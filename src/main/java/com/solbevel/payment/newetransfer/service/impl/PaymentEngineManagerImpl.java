/*
 * Performs a charge in three steps. It converts the operation and extra data into a ChargeRQ,
 * sends the request through a web-service client, and converts the returned ChargeRS into a Bank.
 * The class keeps no state between calls.
 */
package com.solbevel.payment.newetransfer.service.impl;

import com.solbevel.payment.etransfer.controller.service.ETransferOperationService;
import com.solbevel.payment.model.vo.Bank;
import com.solbevel.payment.newetransfer.model.ETransferOperationServiceExtra;
import com.solbevel.payment.newetransfer.service.PaymentEngineManager;
import com.solbevel.payment.newetransfer.ws.converter.PaymentEngineConverter;
import com.solbevel.payment.newetransfer.ws.model.ChargeRQ;
import com.solbevel.payment.newetransfer.ws.model.ChargeRS;
import com.solbevel.payment.newetransfer.ws.service.PaymentEngineClientWS;
import com.solbevel.payment.newetransfer.ws.service.impl.PaymentEngineClientWSImpl;

public class PaymentEngineManagerImpl implements PaymentEngineManager {

	@Override
	public Bank charge(ETransferOperationService chargeData, ETransferOperationServiceExtra extraData) {
		ChargeRQ chargeRQ = PaymentEngineConverter.eTransferOperationServiceToChargeRQ(chargeData, extraData);
		// A new client is built on every charge rather than shared.
		PaymentEngineClientWS pecWS = new PaymentEngineClientWSImpl();
		ChargeRS chargeRS = pecWS.charge(chargeRQ);
		return PaymentEngineConverter.chargeRSToBank(chargeRS);
	}

}
