/*
 * Checks the parameters of an e-transfer operation in a fixed order. It throws ValidatorException
 * with a TPV code at the first failure and returns true only when every check passes.
 */
package com.solbevel.payment.etransfer.validation;

import com.solbevel.payment.model.exceptions.ValidatorException;
import com.solbevel.payment.model.validation.IncomingParameters;
import com.solbevel.payment.model.validation.Validator;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class ETransferOperationValidator implements Validator {

	@Override
	public boolean validateParams(IncomingParameters param, String jSessionId) throws ValidatorException {
		if (StringUtils.isBlank(param.getImporte()) || !NumberUtils.isNumber(param.getImporte())) {
			 throw new ValidatorException("TPV-105");
		}
		float amount = Float.parseFloat(param.getImporte());
		// Zero passes; only a negative amount is rejected.
		if (amount < 0) {
			 throw new ValidatorException("TPV-104");
		}
		// A null or blank asignacion is not a number, so it fails here as well.
		if (!NumberUtils.isNumber(param.getAsignacion())) {
			throw new ValidatorException("TPV-130");
		}
		if (StringUtils.isBlank(param.getOperacion())) {
			 throw new ValidatorException("TPV-101");
		}
		if (StringUtils.isBlank(param.getLocalizador())) {
			 throw new ValidatorException("TPV-114");
		}
		// Only null is rejected, so an empty divisa passes.
		if (param.getDivisa() == null) {
			throw new ValidatorException("TPV-160");
		}
		return true;
	}

}
