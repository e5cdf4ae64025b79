/*
 * Builds the transaction outcome from a notification whose parameters arrive as string arrays.
 * populateTrx takes the transaction from getTrx and stores the first NumCruce value as the bank
 * transaction id. It then sets the result from the first Estado value and, for status "0", the
 * first Etapa value. For any other status it copies the code and description from the supplied
 * ErrorCode.
 */
package com.solbevel.payment.etransfer.controller.helper;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.trx.informer.AbstractTrxInformer;
import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.model.vo.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class BankiaTrxInformer extends AbstractTrxInformer<String[]> {

	public static final String RES_FIELD = "result";
	public static final String COD_ERR_FIELD = "coderror";
	public static final String DES_ERR_FIELD = "deserror";
	private static final String STATUS_FIELD = "Estado";

	public static final String RES_OK = "0";
	public static final String RES_CN = "1";
	public static final String RES_KO = "2";

	public static Map<String, String> resultMap = new HashMap<String, String>();

	static {
		resultMap.put(RES_OK, "OK");
		resultMap.put(RES_CN, "KO");
		resultMap.put(RES_KO, "KO");
	}

	@Override
	public MoneyTransaction populateTrx(Map<String, String[]> map, ErrorCode result)
			throws OperationException {

		LogWriter.logDebug(BankiaTrxInformer.class, "populateTrx");
		MoneyTransaction trans = getTrx();
		// NumCruce, Estado and, for status "0", Etapa are each read at index 0 with no check. A
		// missing parameter raises NullPointerException, and an empty array raises
		// ArrayIndexOutOfBoundsException.
		trans.setIdTransaccionBanco(map.get("NumCruce")[0]);

		// Status "0" with Etapa "CONFIRMACION" gives "PC", status "0" with any other stage gives
		// "OK", and status "1" or "2" gives "KO".
		if (RES_OK.equals(map.get(STATUS_FIELD)[0])) {
			// En la etapa de confirmacion la transaccion queda como precarga
			if ("CONFIRMACION".equals(map.get("Etapa")[0])) {
				trans.setResultado("PC");
			} else {
				trans.setResultado("OK");
			}
		} else {
			trans.setResultado("KO");
			// result must be non-null on this branch because it is dereferenced without a check.
			trans.setCodError(result.getCodigo());
			trans.setDescripcionError(result.getDescripcion());
		}

		return trans;
	}

	@Override
	public String getTrxResult(Map<String, String[]> map) {
		return null;
	}

	@Override
	public String getTrxCode(Map<String, String[]> map) {
		return null;
	}

}
