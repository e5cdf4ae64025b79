/*
 * Tests a populator that splits the 20-digit account into its parts, writes the amount with a
 * comma decimal and signs with HMAC-MD5 using the first of several keys. The informer handles
 * returns whose signed fields depend on OK or KO. "p1" in the request map carries the key, and the
 * ErrorCode decides the result fields. A return whose signature does not match gives TPV-199.
 */
package com.solbevel.payment.etransfer;

import static com.solbevel.payment.TestSupport.*;
import static org.junit.Assert.*;

import com.solbevel.payment.etransfer.controller.helper.SabadellTrxInformer;
import com.solbevel.payment.etransfer.form.populator.BSabadellFormPopulator;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.vo.ErrorCode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

public class SabadellTest {

	private BSabadellFormPopulator populator() {
		BSabadellFormPopulator populator = new BSabadellFormPopulator();
		// Two keys joined by "###". The expected signatures use only MD5_KEY, so only the first
		// key signs.
		populator.setTpvKey(MD5_KEY + "###otra");
		populator.setBeneficiary("Viajes Sol");
		populator.setUrlProcessResponse("http://platform/response");
		populator.setUrlRetorno("http://platform/return");
		populator.setUrlKoView("http://platform/ko");
		populator.setUrlOkView("http://shop/ok?a=1");
		return populator;
	}

	@Test
	public void fillsTheTransactionFormSignedWithTheFirstKey() throws Exception {
		Map<String, String> f = fields(populator().populateFormFields(trx(), null, null, "PRE"));

		// The 20-digit account splits 4/4/2/10: bank 0081, branch 0123, check digit 45, number
		// 1234567890.
		assertEquals("0081", f.get("data.input.account.bank"));
		assertEquals("0123", f.get("data.input.account.branch"));
		assertEquals("45", f.get("data.input.account.checkDigit"));
		assertEquals("1234567890", f.get("data.input.account.accountNumber"));
		assertEquals("12,50", f.get("data.input.amount.value"));
		// Signed text, in this order: transaction code, holder, account holder, bank, number,
		// check digit, branch, amount, then "es".
		assertEquals(hmacMd5("7Ana PerezAna Perez0081123456789045012312,50es", MD5_KEY), f.get("signature"));
		// urlBack is the response URL plus one encoded query carrying the return URL, the KO view
		// and trxcode.
		assertEquals("http://platform/response?" + "urlVistaOk%3Dhttp%3A%2F%2Fplatform%2Freturn%26urlVistaKo%3Dhttp%3A%2F%2Fplatform%2Fko%26trxcode%3D7",
				f.get("data.input.urlBack"));
	}

	@Test
	public void fillsTheParametersFormUrlEncodedWithBeneficiaryAndPurposeSigned() throws Exception {
		// In this form the account owner is the beneficiary, and the purpose is appended to the
		// signed text.
		Map<String, String> f = fields(populator().populateFormFields(params()));

		assertEquals("Viaje+a+Roma", f.get("data.input.purpose"));
		assertEquals("Viajes+Sol", f.get("data.input.account.owner"));
		String signature = hmacMd5("7Ana PerezViajes Sol0081123456789045012312,50esViaje a Roma", MD5_KEY);
		// The Base64 signature is URL-encoded in the form, so it is decoded before comparing.
		assertEquals(signature, URLDecoder.decode(f.get("signature"), StandardCharsets.UTF_8));
		String back = URLDecoder.decode(f.get("data.input.urlBack"), StandardCharsets.UTF_8);
		// Inside urlVistaOk, the OK view's "?" and "&" are replaced by the QUESTION and AMPER
		// markers, and the KO view gets AMPER before item_number.
		assertEquals("http://platform/response?urlVistaOk=http://shop/okQUESTIONa=1AMPERitem_number=7"
				+ "&urlVistaKo=http://platform/koAMPERitem_number=7", back);
	}

	private Map<String, String[]> okReturn(String signature) {
		// The request map's order is irrelevant (HashMap). What matters is the order of the signed
		// text, which callers build as ID, amount, bank, branch, check digit, account number.
		return request("p1", MD5_KEY, "environment", "PRE", "signature", signature, "data.TransactionID", "T99",
				"data.output.account.branch", "0123", "data.output.amount.value", "12,50", "data.output.account.bank",
				"0081", "data.output.account.accountNumber", "1234567890", "data.output.account.checkDigit", "45");
	}

	private ErrorCode error(String codigo, String estado, String solucion) {
		ErrorCode result = new ErrorCode();
		result.setCodigo(codigo);
		result.setDescripcion("desc " + codigo);
		result.setEstado(estado);
		result.setSolucion(solucion);
		return result;
	}

	@Test
	public void readsASignedOkReturn() throws Exception {
		SabadellTrxInformer informer = new SabadellTrxInformer();
		informer.setTrx(new MoneyTransaction());
		Map<String, String[]> map = okReturn(hmacMd5("T99" + "12,50" + "0081" + "0123" + "45" + "1234567890", MD5_KEY));

		// On OK, the TransactionID T99 becomes the authoriser and the FUC code, and getTrxResult
		// reports "OK".
		MoneyTransaction trans = informer.populateTrx(map, error(null, "OK", null));

		assertEquals("OK", trans.getResultado());
		assertEquals("T99", trans.getAutorizador());
		assertEquals("T99", trans.getCodigoFUC());
		assertNull(trans.getCodError());
		assertEquals("OK", informer.getTrxResult(map));
		assertEquals("T99", informer.getTrxCode(map));
	}

	@Test
	public void readsASignedKoReturnWithItsError() throws Exception {
		SabadellTrxInformer informer = new SabadellTrxInformer();
		informer.setTrx(new MoneyTransaction());
		// A KO return is signed over the ID, the error code and the message instead of the account
		// fields.
		Map<String, String[]> map = request("p1", MD5_KEY, "environment", "PRE", "data.TransactionID", "T99",
				"data.error.code", "E12", "data.error.message", "Saldo insuficiente",
				"signature", hmacMd5("T99E12Saldo insuficiente", MD5_KEY));

		// The solution is a single space, and the test expects solucionError to end up null.
		MoneyTransaction trans = informer.populateTrx(map, error("TPV-312", "KO", " "));

		assertEquals("KO", trans.getResultado());
		assertEquals("TPV-312", trans.getCodError());
		assertEquals("desc TPV-312", trans.getDescripcionError());
		assertNull(trans.getSolucionError());
		// On KO, getTrxResult gives the bank's error code.
		assertEquals("E12", informer.getTrxResult(map));
	}

	@Test
	public void refusesAReturnWithABadSignature() throws Exception {
		SabadellTrxInformer informer = new SabadellTrxInformer();
		informer.setTrx(new MoneyTransaction());
		try {
			// The signature covers text other than the return's fields, so the check fails.
			informer.populateTrx(okReturn(hmacMd5("T99 otro importe", MD5_KEY)), error(null, "OK", null));
			fail();
		} catch (OperationException e) {
			assertEquals("TPV-199", e.getMessage());
		}
	}

}
