package com.solbevel.payment.model.exceptions;

/**
 * Error de una operación: el mensaje es el código de error de la plataforma (p.ej. TPV-199).
 */
public class OperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public OperationException(String code) {
		super(code);
	}

}
