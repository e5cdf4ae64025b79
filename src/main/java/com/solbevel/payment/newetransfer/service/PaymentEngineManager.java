/*
 * Contract for charging an e-transfer operation from its data plus extra data, with the outcome
 * returned as a Bank.
 */
package com.solbevel.payment.newetransfer.service;

import com.solbevel.payment.etransfer.controller.service.ETransferOperationService;
import com.solbevel.payment.model.vo.Bank;
import com.solbevel.payment.newetransfer.model.ETransferOperationServiceExtra;

public interface PaymentEngineManager {
	public Bank charge(ETransferOperationService chargeData, ETransferOperationServiceExtra extraData);
}
