/*
 * Fills the transaction only from the supplied ErrorCode; the notification map is never read.
 * populateTrx copies the transaction's own code into the bank transaction id. Then, when result is
 * non-null, it copies the code, the description and the estado, which becomes the outcome.
 */
package com.solbevel.payment.etransfer.controller.helper;

import com.solbevel.payment.etransfer.model.xml.bbva.NotificacionRequest;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.trx.informer.AbstractTrxInformer;
import com.solbevel.payment.model.vo.ErrorCode;

import java.util.Map;

public class BbvaTrxInformer extends AbstractTrxInformer<NotificacionRequest> {

	@Override
	public MoneyTransaction populateTrx(Map<String, NotificacionRequest> map, ErrorCode result)
			throws OperationException {

		MoneyTransaction trans = getTrx();
		trans.setIdTransaccionBanco(trans.getCodTransaccion());

		// With a null result, resultado, codError and descripcionError keep whatever getTrx
		// returned.
		if (result != null) {
			trans.setCodError(result.getCodigo());
			trans.setDescripcionError(result.getDescripcion());
			trans.setResultado(result.getEstado());
		}

		return trans;
	}

	@Override
	public String getTrxResult(Map<String, NotificacionRequest> map) {
		return null;
	}

	@Override
	public String getTrxCode(Map<String, NotificacionRequest> map) {
		return null;
	}

}
