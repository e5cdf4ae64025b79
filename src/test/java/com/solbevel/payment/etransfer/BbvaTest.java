/*
 * Tests a populator whose fields are a process name, portal and commerce codes, a return URL and a
 * formatted amount. The parameters form double-encodes its return URL and must place it last. The
 * amount must be a dot-decimal number. The informer reads a DatosXML notification through toMap(),
 * and the answer echoes the notification's identifying fields.
 */
package com.solbevel.payment.etransfer;

import static com.solbevel.payment.TestSupport.*;
import static org.junit.Assert.*;

import com.solbevel.payment.etransfer.controller.helper.BbvaTrxInformer;
import com.solbevel.payment.etransfer.form.populator.BbvaFormPopulator;
import com.solbevel.payment.etransfer.model.xml.bbva.NotificacionRequest;
import com.solbevel.payment.etransfer.model.xml.bbva.NotificacionResponse;
import com.solbevel.payment.model.exceptions.OperationException;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.validation.IncomingParameters;
import com.solbevel.payment.model.vo.ErrorCode;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.commons.httpclient.NameValuePair;
import org.junit.Test;

public class BbvaTest {

	private BbvaFormPopulator populator() {
		BbvaFormPopulator populator = new BbvaFormPopulator();
		// Two pipe-separated values: the first becomes CodPortal and the second CodComercio.
		populator.setTpvRealValue("PORT2|COM3");
		populator.setUrlRetorno("http://platform/return");
		populator.setUrlOkView("http://shop/ok?a=1");
		return populator;
	}

	@Test
	public void fillsTheTransactionForm() throws Exception {
		// UrlSalida is built from urlRetorno, not the OK view. The amount is written with two
		// decimals and a dot, the date as day/month/year, and Observaciones carries the
		// transaction code 7.
		Map<String, String> f = fields(populator().populateFormFields(trx(), null, null, "PRE"));

		assertEquals("tlpa_pago_transfer_pr", f.get("proceso"));
		assertEquals("PORT2", f.get("CodPortal"));
		assertEquals("COM3", f.get("CodComercio"));
		assertEquals("http://platform/return?item_number=7", f.get("UrlSalida"));
		assertEquals("12.50", f.get("Importe"));
		assertEquals("17/12/2026", f.get("FecCompra"));
		assertEquals("7", f.get("Observaciones"));
	}

	@Test
	public void fillsTheParametersForm() throws Exception {
		NameValuePair[] nvps = populator().populateFormFields(params());
		Map<String, String> f = fields(nvps);

		assertEquals("12.50", f.get("Importe"));
		assertEquals("Viaje+a+Roma", f.get("Observaciones"));
		// The OK view with "&item_number=7" appended is encoded twice: ":" becomes %3A, which
		// becomes %253A in turn.
		assertEquals("http%253A%252F%252Fshop%252Fok%253Fa%253D1%2526item_number%253D7", f.get("UrlSalida"));
		// The order of the fields matters here: UrlSalida must be the last pair.
		assertEquals("UrlSalida", nvps[nvps.length - 1].getName());
	}

	@Test
	public void refusesAnAmountThatIsNotANumber() throws Exception {
		IncomingParameters params = params();
		// A comma decimal is not a number to this populator. It throws OperationException with the
		// code TPV-105 as its message.
		params.setImporte("12,50");
		try {
			populator().populateFormFields(params);
			fail();
		} catch (OperationException e) {
			assertEquals("TPV-105", e.getMessage());
		}
	}

	@Test
	public void readsTheDatosXmlNotificationAndWritesTheAnswer() throws Exception {
		NotificacionRequest request = (NotificacionRequest) JAXBContext.newInstance(NotificacionRequest.class)
				.createUnmarshaller().unmarshal(new StringReader("<DatosXML><CodPortal>PORT2</CodPortal>"
						+ "<CodComercio>COM3</CodComercio><NumCruce>7</NumCruce><Importe>1250</Importe>"
						+ "<TipEnvio>N</TipEnvio><CodEnvio>E1</CodEnvio></DatosXML>"));
		// toMap() wraps each value in a String[], like a request parameter map.
		assertEquals("7", request.toMap().get("NumCruce")[0]);
		BbvaTrxInformer informer = new BbvaTrxInformer();
		informer.setTrx(trx());
		ErrorCode ko = new ErrorCode();
		ko.setCodigo("TPV-400");
		ko.setDescripcion("Transferencia rechazada");
		ko.setEstado("KO");

		// The parsed request goes under the DatosXML key. The KO ErrorCode's code and description
		// are copied, and NumCruce becomes the bank id.
		MoneyTransaction trans = informer.populateTrx(Collections.singletonMap("DatosXML", request), ko);

		assertEquals("7", trans.getIdTransaccionBanco());
		assertEquals("KO", trans.getResultado());
		assertEquals("TPV-400", trans.getCodError());
		assertEquals("Transferencia rechazada", trans.getDescripcionError());

		NotificacionResponse response = new NotificacionResponse();
		response.setCodEnvio(request.getCodEnvio());
		response.setNumCruce(request.getNumCruce());
		response.setCodPortal(request.getCodPortal());
		response.setTipEnvio(request.getTipEnvio());
		response.setCodComercio(request.getCodComercio());
		Marshaller marshaller = JAXBContext.newInstance(NotificacionResponse.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
		StringWriter xml = new StringWriter();
		marshaller.marshal(response, xml);
		// The answer repeats the five identifying fields under TxPasarelaSSLSalida, in the order
		// declared by the response class.
		assertEquals("<TxPasarelaSSLSalida><CodPortal>PORT2</CodPortal><CodComercio>COM3</CodComercio>"
				+ "<NumCruce>7</NumCruce><TipEnvio>N</TipEnvio><CodEnvio>E1</CodEnvio></TxPasarelaSSLSalida>", xml.toString());
	}

	@Test
	public void parsesTheAmountUpToTheFirstUnreadableCharacter() {
		NotificacionRequest request = new NotificacionRequest();
		// No decimal scaling applies: "1250" stays 1250. Parsing stops at the first character that
		// is not a digit, so "12abc" gives 12. "abc" and null give 0.
		request.setImporte("1250");
		assertEquals(Double.valueOf(1250), request.getImporteFormatted());
		request.setImporte("12abc");
		assertEquals(Double.valueOf(12), request.getImporteFormatted());
		request.setImporte("abc");
		assertEquals(Double.valueOf(0), request.getImporteFormatted());
		request.setImporte(null);
		assertEquals(Double.valueOf(0), request.getImporteFormatted());
	}

}
