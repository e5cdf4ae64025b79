package com.solbevel.payment.model.exceptions;

/**
 * Error al acceder a la base de datos de la plataforma.
 */
public class DBManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public DBManagerException(String message, Throwable cause) {
		super(message, cause);
	}

}
