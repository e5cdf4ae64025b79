package com.solbevel.payment.model.exceptions;

/**
 * Error de validación de los parámetros de entrada: el mensaje es el código de error (p.ej. TPV-105).
 */
public class ValidatorException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidatorException(String code) {
		super(code);
	}

}
