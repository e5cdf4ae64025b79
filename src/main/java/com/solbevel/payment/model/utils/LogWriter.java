package com.solbevel.payment.model.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Escritura de trazas de la plataforma sobre java.util.logging, con el logger de la clase que
 * escribe.
 */
public class LogWriter {

	public static void logDebug(Class<?> clazz, String message) {
		Logger.getLogger(clazz.getName()).fine(message);
	}

	public static void logInfo(Class<?> clazz, String message) {
		Logger.getLogger(clazz.getName()).info(message);
	}

	public static void logError(Class<?> clazz, String message) {
		Logger.getLogger(clazz.getName()).severe(message);
	}

	/**
	 * @param stackTrace true: se escribe la traza completa de la excepcion; false: solo su mensaje
	 */
	public static void logError(Class<?> clazz, String message, Throwable t, boolean stackTrace) {
		if (stackTrace) {
			Logger.getLogger(clazz.getName()).log(Level.SEVERE, message, t);
		} else {
			logError(clazz, message + t);
		}
	}

}
