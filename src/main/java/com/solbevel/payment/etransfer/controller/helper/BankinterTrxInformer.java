/*
 * Maps a parsed XML notification to the transaction outcome. populateTrx reads the request stored
 * under key "xmlTRF" and translates its datos estado through resultMap. A null or unmapped estado
 * falls back to KO. For any non-OK outcome, the operation text becomes the error description. The
 * ErrorCode argument is not read.
 */
package com.solbevel.payment.etransfer.controller.helper;

import com.solbevel.payment.etransfer.model.xml.bankinter.NotificacionOperacionRequest;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.trx.informer.AbstractTrxInformer;
import com.solbevel.payment.model.vo.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class BankinterTrxInformer extends AbstractTrxInformer<NotificacionOperacionRequest> {

	public static final String RES_FIELD = "result";
	public static final String COD_ERR_FIELD = "coderror";
	public static final String DES_ERR_FIELD = "deserror";

	public static final String RES_OK = "0";
	public static final String RES_CN = "1";
	public static final String RES_KO = "2";

	/**
	 * Shared by all instances and filled once by the static initializer below: "0" maps to OK, and
	 * "1" and "2" map to KO.
	 */
	public static Map<String, String> resultMap = new HashMap<String, String>();

	static {
		resultMap.put(RES_OK, "OK");
		resultMap.put(RES_CN, "KO");
		resultMap.put(RES_KO, "KO");
	}

	@Override
	public MoneyTransaction populateTrx(Map<String, NotificacionOperacionRequest> map, ErrorCode result)
			throws OperationException {

		MoneyTransaction trans = getTrx();
		// If there is no xmlTRF entry, this yields null, and the getDatos call that follows throws
		// NullPointerException.
		NotificacionOperacionRequest notificacion= map.get("xmlTRF");

		// For example, estado "0" gives "OK", estado "1" gives "KO", and estado "7" is not a key,
		// so it also gives "KO".
		String trxResult = ((notificacion.getDatos().getEstado() != null) &&
			(resultMap.containsKey( notificacion.getDatos().getEstado()) ) )
			? resultMap.get( notificacion.getDatos().getEstado()) : "KO";

		trans.setResultado(trxResult != null ? trxResult : "KO");
		if (!("OK").equals(trxResult)) {
			trans.setDescripcionError(notificacion.getDatos().getOperacion());
		}
		return trans;
	}

	@Override
	public String getTrxResult(Map<String, NotificacionOperacionRequest> map) {
		return null;
	}

	@Override
	public String getTrxCode(Map<String, NotificacionOperacionRequest> map) {
		return null;
	}

}
