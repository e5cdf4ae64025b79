/*
 * Tests the two signing schemes of one populator. The transaction form is signed with SHA-1 over
 * concatenated fields and the plain key. The parameters form sends Base64 JSON merchant
 * parameters, signed with the order-derived HMAC-SHA256 scheme. The informer checks a
 * notification's signature over its Base64 params, using the key and Ds_Order from the same map,
 * before it fills the transaction. A signature that does not match gives TPV-199.
 */
package com.solbevel.payment.etransfer;

import static com.solbevel.payment.TestSupport.*;
import static org.junit.Assert.*;

import com.solbevel.payment.etransfer.controller.helper.LaCaixaTrxInformer;
import com.solbevel.payment.etransfer.form.populator.LaCaixaFormPopulator;
import com.solbevel.payment.etransfer.form.populator.SermepaFormPopulator;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.vo.ErrorCode;

import java.util.Base64;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class LaCaixaTest {

	/**
	 * The Base64 JSON notification that notificationSignature() signs and notification() places
	 * under "params".
	 */
	private static final String NOTIFICATION = Base64.getEncoder().encodeToString(
			"{\"Ds_Order\":\"0007\",\"Ds_Response\":\"0000\",\"Ds_AuthorisationCode\":\"A1\"}".getBytes());

	/**
	 * The key format follows the scheme: plain text for the SHA-1 form, Base64 for the HMAC-SHA256
	 * form.
	 */
	private LaCaixaFormPopulator populator(String tpvKey) {
		LaCaixaFormPopulator populator = new LaCaixaFormPopulator();
		populator.setTpvKey(tpvKey);
		populator.setBeneficiary("Viajes Sol");
		populator.setUrlOk("http://platform/notify");
		populator.setUrlProcessResponse("http://platform/response");
		populator.setUrlRetorno("http://platform/ok");
		populator.setUrlRetornoKO("http://platform/ko");
		populator.setUrlOkView("http://shop/ok?a=1");
		populator.setUrlKoView("http://shop/ko?a=1");
		return populator;
	}

	@Test
	public void fillsTheLegacyFormWithItsSha1Signature() throws Exception {
		Map<String, String> f = fields(populator("qwertyasdf0123456789").populateFormFields(trx(), null, null, "PRE"));

		assertEquals("1250", f.get("Ds_Merchant_Amount"));
		// The order is the transaction code 7 padded to four digits.
		assertEquals("0007", f.get("DS_MERCHANT_ORDER"));
		assertEquals("http://platform/ok?item_number=7", f.get("Ds_Merchant_UrlOK"));
		// Merchant data joins the response URL with the TPV, bank and company codes, separated by
		// ";".
		assertEquals("http://platform/response;TPV1;LA_CAIXA_ETRANS;EMP1", f.get("Ds_Merchant_MerchantData"));
		// Worked concatenation: amount 1250, order 0007, the observaciones value 999008881, then
		// 978 and 0, the response URL and the key.
		assertEquals(sha1Hex("12500007999008881" + "9780http://platform/responseqwertyasdf0123456789"),
				f.get("Ds_Merchant_MerchantSignature"));
	}

	@Test
	public void fillsTheHmacSha256FormWithSignedMerchantParameters() throws Exception {
		Map<String, String> f = fields(populator(REDSYS_KEY).populateFormFields(params()));

		assertEquals("HMAC_SHA256_V1", f.get("Ds_SignatureVersion"));
		String merchantParameters = f.get("Ds_MerchantParameters");
		// The parameters are decoded from Base64, then read as JSON into a map.
		Map<?, ?> sent = new ObjectMapper().readValue(Base64.getDecoder().decode(merchantParameters), Map.class);
		assertEquals("1250", sent.get("Ds_Merchant_Amount"));
		assertEquals("0007", sent.get("DS_MERCHANT_ORDER"));
		// Values inside the JSON are URL-encoded ("+" for space, %3A, %3B), so they are compared
		// in that form.
		assertEquals("Viajes+Sol", sent.get("Ds_Merchant_MerchantName"));
		assertEquals("http%3A%2F%2Fshop%2Fok%3Fa%3D1%26item_number%3D7", sent.get("Ds_Merchant_UrlOK"));
		assertEquals("http%3A%2F%2Fplatform%2Fnotify%3BTPV1%3BLA_CAIXA_ETRANS%3BEMP1", sent.get("Ds_Merchant_MerchantData"));
		// The form uses standard Base64 for the signature, while the notification tests below use
		// the URL-safe alphabet.
		assertEquals(Base64.getEncoder().encodeToString(redsysMac(REDSYS_KEY, "0007", merchantParameters)),
				f.get("Ds_Signature"));
	}

	@Test
	public void signsTheBankResponseInItsFieldOrder() throws Exception {
		// The arguments are concatenated in order, followed by the key, and hashed to lowercase
		// SHA-1 hex.
		assertEquals(sha1Hex("12500007999008881978" + "0000clave"),
				SermepaFormPopulator.getSignatureResponse("1250", "0007", "999008881", "978", "0000", "clave"));
	}

	private Map<String, String[]> notification(String signature, String... more) {
		// These are the base fields of a notification. putAll then adds the extra pairs and
		// replaces any entry with the same name.
		Map<String, String[]> map = request("environment", "PRE", "tpvKey", REDSYS_KEY, "params", NOTIFICATION,
				"Ds_Signature", signature, "Ds_MerchantCode", "999008881", "Ds_Order", "0007", "Ds_Response", "0000");
		map.putAll(request(more));
		return map;
	}

	private static String notificationSignature() throws Exception {
		return Base64.getUrlEncoder().encodeToString(redsysMac(REDSYS_KEY, "0007", NOTIFICATION));
	}

	@Test
	public void readsASignedNotification() throws Exception {
		LaCaixaTrxInformer informer = new LaCaixaTrxInformer();
		informer.setTrx(new MoneyTransaction());
		// The authorisation code A1 becomes both the authoriser and the bank transaction id, and
		// Ds_MerchantCode becomes the FUC code.
		Map<String, String[]> map = notification(notificationSignature(), "Ds_AuthorisationCode", "A1");
		ErrorCode ok = new ErrorCode();
		ok.setEstado("OK");

		MoneyTransaction trans = informer.populateTrx(map, ok);

		assertEquals("OK", trans.getResultado());
		assertEquals("A1", trans.getAutorizador());
		assertEquals("A1", trans.getIdTransaccionBanco());
		assertEquals("999008881", trans.getCodigoFUC());
		// With no Ds_ErrorCode present, the result is Ds_Response. The trx code is Ds_Order.
		assertEquals("0000", informer.getTrxResult(map));
		assertEquals("0007", informer.getTrxCode(map));
	}

	@Test
	public void readsTheErrorOfAKoNotification() throws Exception {
		LaCaixaTrxInformer informer = new LaCaixaTrxInformer();
		informer.setTrx(new MoneyTransaction());
		Map<String, String[]> map = notification(notificationSignature(), "Ds_ErrorCode", "SIS0051");
		ErrorCode ko = new ErrorCode();
		ko.setCodigo("TPV-251");
		ko.setDescripcion("Pedido repetido");
		ko.setEstado("KO");
		ko.setSolucion("Reintentar");

		// The ErrorCode's code, description and solution are all copied onto the transaction.
		MoneyTransaction trans = informer.populateTrx(map, ko);

		assertEquals("KO", trans.getResultado());
		assertEquals("TPV-251", trans.getCodError());
		assertEquals("Pedido repetido", trans.getDescripcionError());
		assertEquals("Reintentar", trans.getSolucionError());
		// Without a Ds_AuthorisationCode parameter, the authoriser stays null. When Ds_ErrorCode
		// is present, getTrxResult returns it instead of Ds_Response.
		assertNull(trans.getAutorizador());
		assertEquals("SIS0051", informer.getTrxResult(map));
	}

	@Test
	public void refusesANotificationWithABadSignature() throws Exception {
		LaCaixaTrxInformer informer = new LaCaixaTrxInformer();
		informer.setTrx(new MoneyTransaction());
		// Same order and parameters, but signed with a different key, so the signatures do not
		// match.
		String signedWithOtherKey = Base64.getUrlEncoder().encodeToString(
				redsysMac("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA", "0007", NOTIFICATION));
		try {
			informer.populateTrx(notification(signedWithOtherKey), new ErrorCode());
			fail();
		} catch (OperationException e) {
			assertEquals("TPV-199", e.getMessage());
		}
		// Parameters that cannot be signed do not let an empty signature through
		Map<String, String[]> unsigned = notification("", "params", "not-json");
		try {
			informer.populateTrx(unsigned, new ErrorCode());
			fail();
		} catch (OperationException e) {
			assertEquals("TPV-199", e.getMessage());
		}
	}

}
