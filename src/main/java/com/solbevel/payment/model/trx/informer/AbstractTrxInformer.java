package com.solbevel.payment.model.trx.informer;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.vo.ErrorCode;

import java.util.Map;

/**
 * Informador de la transaccion: lee la respuesta de un banco, recibida como mapa de parametros,
 * sobre la transaccion que le asigna la plataforma.
 *
 * @param <T> tipo de los valores del mapa de la respuesta
 */
public abstract class AbstractTrxInformer<T> {

	private MoneyTransaction trx;
	private String environment;

	/**
	 * Rellena la transaccion con la respuesta del banco.
	 *
	 * @param result codigo de error que la plataforma asocia al resultado del banco
	 */
	public abstract MoneyTransaction populateTrx(Map<String, T> map, ErrorCode result) throws OperationException;

	/**
	 * @return el resultado que devuelve el banco
	 */
	public abstract String getTrxResult(Map<String, T> map);

	/**
	 * @return el codigo de la transaccion a la que responde el banco
	 */
	public abstract String getTrxCode(Map<String, T> map);

	public MoneyTransaction getTrx() {
		return trx;
	}

	public void setTrx(MoneyTransaction trx) {
		this.trx = trx;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

}
