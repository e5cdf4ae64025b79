/*
 * Tests a populator that sends the whole request as one XML document. The XML is URL-encoded in
 * xmlTRF, and xmlCOD holds the upper-case SHA-1 of that XML plus the key. The tests decode and
 * re-parse the XML, then recompute the code themselves. The informer is given the already-parsed
 * notification object under the xmlTRF key, and its OPERACION text becomes the error description.
 */
package com.solbevel.payment.etransfer;

import static com.solbevel.payment.TestSupport.*;
import static org.junit.Assert.*;

import com.solbevel.payment.etransfer.controller.helper.BankinterTrxInformer;
import com.solbevel.payment.etransfer.form.populator.BankinterFormPopulator;
import com.solbevel.payment.etransfer.model.xml.bankinter.DatosNotificacionOperacionRequest;
import com.solbevel.payment.etransfer.model.xml.bankinter.NotificacionOperacionRequest;
import com.solbevel.payment.model.response.app.MoneyTransaction;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class BankinterTest {

	private BankinterFormPopulator populator() {
		BankinterFormPopulator populator = new BankinterFormPopulator();
		populator.setTpvRealValue("PROV1|PORT2|COM3");
		// The key has surrounding spaces, but the expected codes hash with "clave", so the
		// populator must trim it before signing.
		populator.setTpvKey(" clave ");
		return populator;
	}

	private static NotificacionOperacionRequest read(String xml) throws Exception {
		return (NotificacionOperacionRequest) JAXBContext.newInstance(NotificacionOperacionRequest.class)
				.createUnmarshaller().unmarshal(new StringReader(xml));
	}

	@Test
	public void fillsTheTransactionXmlFormAndItsSha1Code() throws Exception {
		// The OK URL already has a query, and item_number is appended to it with "_". The KO URL
		// gets "?item_number=7" and is used for both the cancel and the error URL.
		Map<String, String> f = fields(populator().populateFormFields(trx(), "http://shop/ok?a=1", "http://shop/ko", "PRE"));

		// URLDecoder.decode with a Charset argument needs Java 10 or later.
		String xml = URLDecoder.decode(f.get("xmlTRF"), StandardCharsets.UTF_8);
		assertTrue(xml.startsWith("<?xml"));
		DatosNotificacionOperacionRequest datos = read(xml).getDatos();
		assertEquals("COM3", datos.getNumComercio());
		assertEquals("1250", datos.getImporte());
		assertEquals("LOC42", datos.getLocalizador());
		assertEquals("7", datos.getNumCruce());
		assertEquals("http://shop/ok?a=1_item_number=7", datos.getUrlOK());
		assertEquals("http://shop/ko?item_number=7", datos.getUrlCancel());
		assertEquals("http://shop/ko?item_number=7", datos.getUrlError());
		// The code is recomputed over the decoded XML followed by the trimmed key, then
		// upper-cased to match the populator's hex.
		assertEquals(sha1Hex(xml + "clave").toUpperCase(), f.get("xmlCOD"));
	}

	@Test
	public void fillsTheParametersXmlFormInElementOrder() throws Exception {
		// Unlike the transaction form, this XML has no declaration, keeps the amount as given
		// ("12.5" rather than cents) and must keep exactly this element order, since the
		// comparison is an exact string.
		Map<String, String> f = fields(populator().populateFormFields(params()));

		String xml = URLDecoder.decode(f.get("xmlTRF"), StandardCharsets.UTF_8);
		assertEquals("<ROOT><DATOS_PASARELA><NUM_COMERCIO>COM3</NUM_COMERCIO><IMPORTE>12.5</IMPORTE>"
				+ "<LOCALIZADOR>LOC42</LOCALIZADOR><NUM_CRUCE>7</NUM_CRUCE><URL_OK>http://shop/ok?item_number=7</URL_OK>"
				+ "<URL_CANCEL>http://shop/ko?item_number=7</URL_CANCEL><URL_ERROR>http://shop/ko?item_number=7</URL_ERROR>"
				+ "</DATOS_PASARELA></ROOT>", xml);
		assertEquals(sha1Hex(xml + "clave").toUpperCase(), f.get("xmlCOD"));
	}

	private static MoneyTransaction inform(String estado) throws Exception {
		// Only NUM_CRUCE, OPERACION and the given ESTADO are present, which is enough for the
		// informer to set the result.
		NotificacionOperacionRequest notification = read("<ROOT><DATOS_PASARELA><NUM_CRUCE>7</NUM_CRUCE>"
				+ "<OPERACION>Cancelada por el cliente</OPERACION><ESTADO>" + estado + "</ESTADO></DATOS_PASARELA></ROOT>");
		BankinterTrxInformer informer = new BankinterTrxInformer();
		informer.setTrx(new MoneyTransaction());
		// The map holds the parsed JAXB object itself, not strings, and no ErrorCode is passed.
		return informer.populateTrx(Collections.singletonMap("xmlTRF", notification), null);
	}

	@Test
	public void readsTheNotificationXml() throws Exception {
		MoneyTransaction ok = inform("0");
		assertEquals("OK", ok.getResultado());
		assertNull(ok.getDescripcionError());

		// Both non-zero states tested, 2 and 9, give KO and take the description from OPERACION.
		for (String koState : new String[] { "2", "9" }) {
			MoneyTransaction ko = inform(koState);
			assertEquals("KO", ko.getResultado());
			assertEquals("Cancelada por el cliente", ko.getDescripcionError());
		}
	}

}
