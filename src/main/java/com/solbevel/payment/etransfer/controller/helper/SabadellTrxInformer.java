/*
 * Validates a signed notification whose parameters use dotted names, then records its outcome.
 * populateTrx chooses the text to sign based on whether data.error.code is present. It signs that
 * text with SignerCmd using key "p1" and compares the result exactly with "signature". A mismatch
 * throws OperationException TPV-199. Otherwise the transaction id becomes both autorizador and the
 * FUC code, and the ErrorCode supplies the outcome and error details. getTrxResult returns the
 * error code or "OK", and getTrxCode returns the transaction id.
 */
package com.solbevel.payment.etransfer.controller.helper;

import com.solbevel.payment.etransfer.form.firmas.SignerCmd;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.trx.informer.AbstractTrxInformer;
import com.solbevel.payment.model.validation.IncomingParameters;
import com.solbevel.payment.model.vo.ErrorCode;

import java.security.MessageDigest;
import java.util.Formatter;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class SabadellTrxInformer extends AbstractTrxInformer<String[]> {

	private static final String SIGNATURE = "signature";
	// OK
	private static final String DATA_TRANSACTION_ID = "data.TransactionID";
	private static final String DATA_OUTPUT_ACCOUNT_BRANCH = "data.output.account.branch";
	private static final String DATA_OUTPUT_AMOUNT_VALUE = "data.output.amount.value";
	private static final String DATA_OUTPUT_ACCOUNT_BANK = "data.output.account.bank";
	private static final String DATA_OUTPUT_ACCOUNT_NUMBER = "data.output.account.accountNumber";
	private static final String DATA_OUTPUT_ACCOUNT_CHECKDIGIT = "data.output.account.checkDigit";
	private static final String DATA_ERROR_MESSAGE = "data.error.message";
	private static final String DATA_ERROR_CODE = "data.error.code";

	@Override
	public MoneyTransaction populateTrx(Map<String, String[]> map, ErrorCode result) throws OperationException {
		String errorCode = null;
		String errorMessage = null;
		String firma = "";

		// p1, environment, signature and data.TransactionID are read at index 0 unconditionally,
		// so each must be present and non-empty.
		String key = map.get("p1")[0];

		setEnvironment(map.get("environment")[0]);

		// Obtenemos la firma que se genera al recibir el codigo
		String signature = map.get(SIGNATURE)[0];
		String transaction = map.get(DATA_TRANSACTION_ID)[0];

		// Only the presence of the key selects the error branch. data.error.message must then also
		// be present, and an empty code array fails at index 0.
		if (map.get(DATA_ERROR_CODE) != null) {
			// Transaccion KO
			errorCode = map.get(DATA_ERROR_CODE)[0];
			errorMessage = map.get(DATA_ERROR_MESSAGE)[0];
			firma = this.getFirmaKo(transaction, errorCode, errorMessage, key);
		} else {
			// Transaccion OK
			String accountBranch = map.get(DATA_OUTPUT_ACCOUNT_BRANCH)[0];
			String amountVal = map.get(DATA_OUTPUT_AMOUNT_VALUE)[0];
			String accountBank = map.get(DATA_OUTPUT_ACCOUNT_BANK)[0];
			String accountNumber = map.get(DATA_OUTPUT_ACCOUNT_NUMBER)[0];
			String accountCheckDigit = map.get(DATA_OUTPUT_ACCOUNT_CHECKDIGIT)[0];
			firma = this.getFirmaOk(transaction, amountVal, accountBank, accountBranch, accountCheckDigit, accountNumber,
					key);
		}

		// The comparison uses equals, so it is case-sensitive; a signature that differs only in
		// letter case is rejected.
		boolean validSignature = signature.equals(firma);

		if (!validSignature) {
			// Firma NO valida
			throw new OperationException("TPV-199");
		} else {
			// Firma VALIDA
			// Proceso a realizar si la firma es valida
			MoneyTransaction trans = getTrx();

			if (!ArrayUtils.isEmpty(map.get(DATA_TRANSACTION_ID))) {
				trans.setAutorizador(map.get(DATA_TRANSACTION_ID)[0]);
			}

			// result must be non-null here. Error details are added only for non-OK outcomes, and
			// a blank solution is stored as null.
			trans.setResultado(result.getEstado());
			trans.setCodigoFUC(map.get(DATA_TRANSACTION_ID)[0]);

			if (!"OK".equals(result.getEstado())) {
				trans.setCodError(result.getCodigo());
				trans.setDescripcionError(result.getDescripcion());
				trans.setSolucionError(StringUtils.isNotBlank(result.getSolucion()) ? result.getSolucion() : null);
			}

			return trans;
		}
	}

	private String getFirmaKo(String transaction, String errorCode, String errorMessage, String key) {
		// Uses plain concatenation with no separators. For example, transaction "T1", code "E5"
		// and message "Fail" produce the text "T1E5Fail". A null part contributes the text "null".
		String texto = transaction + errorCode + errorMessage;
		return SignerCmd.sign(texto, key);
	}

	private String getFirmaOk(String transaction, String amountVal, String accountBank, String accountBranch,
			String accountCheckDigit, String accountNumber, String key) {
		// The fields must stay in this order, because any change alters the signed text and would
		// make every OK notification fail with TPV-199.
		String texto = transaction + amountVal + accountBank + accountBranch + accountCheckDigit + accountNumber;
		return SignerCmd.sign(texto, key);
	}

	public MoneyTransaction populateTrx(IncomingParameters params) {
		return null;
	}

	@Override
	public String getTrxResult(Map<String, String[]> map) {
		String result = "OK";

		// For example, data.error.code ["E5"] returns "E5", and an absent key returns "OK".
		if (map.get(DATA_ERROR_CODE) != null) {
			result = map.get(DATA_ERROR_CODE)[0];
		}

		return result;
	}

	/**
	 * Hashes the UTF-8 bytes of content with SHA-1 and returns them as lowercase hex. Any
	 * exception yields an empty string instead of propagating.
	 */
	String getSHA1(String content) {
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-1");
			crypt.reset();
			crypt.update(content.getBytes("UTF-8"));
			return byteToHex(crypt.digest());
		} catch (Exception e) {
			return ("");
		}
	}

	/**
	 * Each byte becomes two lowercase hex digits. A negative byte is formatted as its unsigned
	 * value, so bytes 0x0A and 0xFF give "0aff".
	 */
	String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

	@Override
	public String getTrxCode(Map<String, String[]> map) {
		return map.get(DATA_TRANSACTION_ID)[0];
	}

}
