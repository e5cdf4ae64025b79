/*
 * Lists the payment gateways; TRUSTLY is its single constant.
 */
package com.solbevel.payment.newetransfer.model;

public enum PaymentGateway {
	TRUSTLY
}
