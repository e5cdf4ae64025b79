package com.solbevel.payment.model.validation;

import com.solbevel.payment.model.exceptions.ValidatorException;

/**
 * Validador de los parametros de entrada de un tipo de operacion.
 */
public interface Validator {

	/**
	 * @throws ValidatorException con el codigo de error del primer parametro no valido
	 */
	public boolean validateParams(IncomingParameters param, String jSessionId) throws ValidatorException;

}
