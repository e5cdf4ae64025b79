/*
 * Derives the outcome from a "result" parameter and fills in error details with layered fallbacks.
 * populateTrx maps the first result value through resultMap, and any unmapped or missing value
 * becomes KO. For a non-OK outcome, the code and description come from the ErrorCode when they are
 * non-blank. Otherwise they come from the coderror or deserror parameters, and failing those, from
 * the default TPV-000 and a fixed unknown-code message.
 */
package com.solbevel.payment.etransfer.controller.helper;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.trx.informer.AbstractTrxInformer;
import com.solbevel.payment.model.vo.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class ViaPagoTrxInformer extends AbstractTrxInformer<String[]> {

	public static final String RES_FIELD = "result";
	public static final String COD_ERR_FIELD = "coderror";
	public static final String DES_ERR_FIELD = "deserror";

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
	public MoneyTransaction populateTrx(Map<String, String[]> map, ErrorCode result) throws OperationException {

		MoneyTransaction trans = getTrx();
		// For example, ["0"] gives "OK" and ["1"] gives "KO". ["5"] is not a key, so it yields
		// null, which becomes "KO" on the next line. A missing or empty array gives "KO" directly.
		String trxResult = ArrayUtils.isNotEmpty(map.get(RES_FIELD)) ? resultMap.get(map.get(RES_FIELD)[0]) : "KO";
		trans.setResultado(trxResult != null ? trxResult : "KO");

		// Tests the local trxResult, so a null from an unmapped value also enters this branch.
		if (!("OK").equals(trxResult)) {
			// For example, with a null result and coderror ["E12"], the code is "E12"; with
			// neither source, it is "TPV-000".
			String codError = (result != null && StringUtils.isNotBlank(result.getCodigo())) ? result.getCodigo()
					: ArrayUtils.isNotEmpty(map.get(COD_ERR_FIELD)) ? map.get(COD_ERR_FIELD)[0] : "TPV-000";

			// The description uses the same order, ErrorCode first, then deserror, then the fixed
			// message, and is chosen independently of the code.
			String desError = (result != null && StringUtils.isNotBlank(result.getDescripcion()))
					? result.getDescripcion()
					: ArrayUtils.isNotEmpty(map.get(DES_ERR_FIELD)) ? map.get(DES_ERR_FIELD)[0]
							: "El codigo de error devuelto por el Banco es desconocido.";

			trans.setCodError(codError);
			trans.setDescripcionError(desError);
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
