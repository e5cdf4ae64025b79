package com.solbevel.payment.controller.service.converter;

import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.model.vo.Bank;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Convierte la respuesta del servicio de operaciones (el JSON de un Bank) en un {@link Bank}.
 */
public class BankConversor {

	/**
	 * @return el banco de la respuesta, o null si la respuesta no es el JSON de un Bank
	 */
	public Bank toObject(String response) {
		try {
			return new ObjectMapper().readValue(response, Bank.class);
		} catch (IOException e) {
			LogWriter.logError(BankConversor.class, "Respuesta no valida del servicio de operaciones: " + response, e, false);
			return null;
		}
	}

}
