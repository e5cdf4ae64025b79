/*
 * Verifies a Redsys-signed notification before recording its outcome. populateTrx sets the
 * environment and recomputes the signature from the merchant key "tpvKey" and the raw "params"
 * using ApiMacSha256. It compares that case-insensitively with Ds_Signature, and a mismatch throws
 * OperationException TPV-199. On a match it fills the authorisation code, merchant code and
 * outcome from the ErrorCode. getTrxResult and getTrxCode expose the response and order values
 * from the same map.
 */
package com.solbevel.payment.etransfer.controller.helper;

import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.trx.informer.AbstractTrxInformer;
import com.solbevel.payment.model.utils.LogWriter;
import com.solbevel.payment.model.vo.ErrorCode;

import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import sis.redsys.api.ApiMacSha256;

public class LaCaixaTrxInformer extends AbstractTrxInformer<String[]> {

	private static final String AUTH_FIELD = "Ds_AuthorisationCode";
	private static final String SIGN_FIELD = "Ds_Signature";
	private static final String RESP_FIELD = "Ds_Response";
	private static final String MERCH_FIELD = "Ds_MerchantCode";
	private static final String ORD_FIELD = "Ds_Order";
	public static final String MD_FIELD = "Ds_MerchantData";
	public static final String ERR_FIELD = "Ds_ErrorCode";

	@Override
	public MoneyTransaction populateTrx(Map<String, String[]> map, ErrorCode result) throws OperationException {

		setEnvironment(map.get("environment")[0]);

		// Obtenemos la firma que se genera al recibir el codigo
		String receivedSignature = map.get(SIGN_FIELD)[0];
		String merchCode = map.get(MERCH_FIELD)[0];

		String claveComercio = map.get("tpvKey")[0];
		String params = map.get("params")[0];

		// Se forma una firma con los datos recibidos y se comprueba que coincide con
		// la que se ha recibido
		String signatureCalculada = null;
		// If signing throws, the error is only logged and signatureCalculada stays null.
		// equalsIgnoreCase then returns false, so the notification is rejected with TPV-199.
		try {
			signatureCalculada = ApiMacSha256.createMerchantSignatureNotif(claveComercio, params);
		} catch (Exception e) {
			LogWriter.logError(this.getClass(), "Error al crear firma de notificacion LaCaixaETRANS: " + e.getMessage());
		}

		boolean validSignature = receivedSignature.equalsIgnoreCase(signatureCalculada);

		if (!validSignature) {
			// Firma NO valida
			throw new OperationException("TPV-199");
		} else {
			// Firma VALIDA
			// Proceso a realizar si la firma es valida

			MoneyTransaction trans = getTrx();
			// The authorisation code is optional. When it is absent or empty, autorizador and the
			// bank id keep their previous values.
			if (!ArrayUtils.isEmpty(map.get(AUTH_FIELD))) {
				trans.setAutorizador(map.get(AUTH_FIELD)[0]);
				trans.setIdTransaccionBanco(map.get(AUTH_FIELD)[0]);
			}

			// result must be non-null here. Error details are added only for non-OK outcomes, and
			// the solution is set to null when it is blank.
			trans.setResultado(result.getEstado());
			trans.setCodigoFUC(merchCode);

			if (!"OK".equals(result.getEstado())) {
				trans.setCodError(result.getCodigo());
				trans.setDescripcionError(result.getDescripcion());
				trans.setSolucionError(StringUtils.isNotBlank(result.getSolucion()) ? result.getSolucion() : null);
			}

			return trans;
		}
	}

	@Override
	public String getTrxResult(Map<String, String[]> map) {
		// Ds_ErrorCode takes precedence whenever it has at least one value. For example, with both
		// fields present, the error code is returned; with only Ds_Response, the response is
		// returned.
		String resultField = !ArrayUtils.isEmpty(map.get(ERR_FIELD)) ? ERR_FIELD : RESP_FIELD;
		return map.get(resultField)[0];
	}

	@Override
	public String getTrxCode(Map<String, String[]> map) {

		return map.get(ORD_FIELD)[0];
	}

}
