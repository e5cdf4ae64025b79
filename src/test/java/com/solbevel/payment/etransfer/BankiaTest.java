/*
 * Tests the transfer form populator in both forms. The transaction form has plain values. The
 * parameters form is URL-encoded. Incoming XML messages are unmarshalled with JAXB, turned into
 * maps by toMap() and passed to the informer, which sets the result fields on a new transaction.
 * The tests also write the confirmation answer and check how the amount is scaled by its decimal
 * count.
 */
package com.solbevel.payment.etransfer;

import static com.solbevel.payment.TestSupport.*;
import static org.junit.Assert.*;

import com.solbevel.payment.etransfer.controller.helper.BankiaTrxInformer;
import com.solbevel.payment.etransfer.form.populator.BankiaFormPopulator;
import com.solbevel.payment.etransfer.model.xml.bankia.DatosSolicitudConfirmacionRequest;
import com.solbevel.payment.etransfer.model.xml.bankia.NotificacionOperacionRequest;
import com.solbevel.payment.etransfer.model.xml.bankia.SolicitudConfirmacionRequest;
import com.solbevel.payment.etransfer.model.xml.bankia.SolicitudConfirmacionResponse;
import com.solbevel.payment.model.response.app.MoneyTransaction;
import com.solbevel.payment.model.vo.ErrorCode;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.Test;

public class BankiaTest {

	/**
	 * The pipe-separated value splits into three fields, as the first test shows: PROV1 goes to
	 * Proveedor, PORT2 to CodPortal and COM3 to CodComercio.
	 */
	private BankiaFormPopulator populator() {
		BankiaFormPopulator populator = new BankiaFormPopulator();
		populator.setTpvRealValue("PROV1|PORT2|COM3");
		populator.setBeneficiary("Viajes Sol");
		populator.setUrlOkView("http://shop/ok");
		populator.setUrlKoView("http://shop/ko");
		return populator;
	}

	@Test
	public void fillsTheTransactionForm() throws Exception {
		// The URL and environment arguments are null here. The OK and KO URLs come from the
		// populator's views, with item_number set to the transaction code 7.
		Map<String, String> f = fields(populator().populateFormFields(trx(), null, null, "PRE"));

		assertEquals("PROV1", f.get("Proveedor"));
		assertEquals("PORT2", f.get("CodPortal"));
		assertEquals("COM3", f.get("CodComercio"));
		assertEquals("2038", f.get("CodBanco"));
		assertEquals("http://shop/ok?item_number=7", f.get("UrlSalida"));
		assertEquals("http://shop/ko?item_number=7", f.get("urlError"));
		// 12.5 is sent as whole units of the smallest decimal: "1250" together with NumDecimales
		// "2".
		assertEquals("1250", f.get("Importe"));
		assertEquals("2", f.get("NumDecimales"));
		assertEquals("20261217", f.get("FecOperacion"));
		assertEquals("999008881", f.get("Observaciones"));
	}

	@Test
	public void fillsTheParametersFormUrlEncoded() throws Exception {
		// In this form every value is URL-encoded: spaces become "+", and item_number is joined
		// with "&" instead of "?", so it arrives as %26.
		Map<String, String> f = fields(populator().populateFormFields(params()));

		assertEquals("2038", f.get("CodBanco"));
		assertEquals("1250", f.get("Importe"));
		assertEquals("http%3A%2F%2Fshop%2Fok%26item_number%3D7", f.get("UrlSalida"));
		assertEquals("7", f.get("NumCruce"));
		assertEquals("Viaje+a+Roma", f.get("DescOperacion"));
		assertEquals("Viajes+Sol", f.get("RazSocial"));
		assertEquals("Viajes+Sol", f.get("Beneficiario"));
	}

	private static <T> T read(Class<T> type, String xml) throws Exception {
		// type.cast throws ClassCastException if the XML root maps to a different class.
		return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(xml)));
	}

	/**
	 * The informer fills the transaction handed to setTrx and returns it. The ErrorCode argument
	 * supplies any error fields.
	 */
	private static MoneyTransaction inform(Map<String, String[]> map, ErrorCode result) throws Exception {
		BankiaTrxInformer informer = new BankiaTrxInformer();
		informer.setTrx(new MoneyTransaction());
		return informer.populateTrx(map, result);
	}

	@Test
	public void readsTheConfirmationRequestAsAPreload() throws Exception {
		SolicitudConfirmacionRequest request = read(SolicitudConfirmacionRequest.class, "<SolicitudConfirmacion><datos>"
				+ "<CodPortal>PORT2</CodPortal><NumCruce>7</NumCruce><Importe>1250</Importe>"
				+ "<NumDecimales>2</NumDecimales><Estado>0</Estado></datos></SolicitudConfirmacion>");
		// Worked example: Importe 1250 with NumDecimales 2 gives 1250 / 10^2 = 12.5.
		assertEquals(Double.valueOf(12.5), request.getDatos().getImporteFormatted());

		// No result code is passed. A confirmation request yields the state "PC", and NumCruce
		// becomes the bank's transaction id.
		MoneyTransaction trans = inform(request.getDatos().toMap(), null);

		assertEquals("PC", trans.getResultado());
		assertEquals("7", trans.getIdTransaccionBanco());
	}

	@Test
	public void readsTheOperationNotification() throws Exception {
		String xml = "<NotificacionOperacion><datos><NumCruce>7</NumCruce><RefBanco>R1</RefBanco>"
				+ "<Estado>%s</Estado></datos></NotificacionOperacion>";
		ErrorCode ko = new ErrorCode();
		ko.setCodigo("TPV-300");
		ko.setDescripcion("Operacion rechazada");

		// Both calls get the same KO ErrorCode, so only Estado decides the outcome. State "0"
		// gives OK and copies no error code. State "2" gives KO and copies the code and
		// description.
		MoneyTransaction ok = inform(read(NotificacionOperacionRequest.class, String.format(xml, "0")).getDatos().toMap(), ko);
		MoneyTransaction rejected = inform(read(NotificacionOperacionRequest.class, String.format(xml, "2")).getDatos().toMap(), ko);

		assertEquals("OK", ok.getResultado());
		assertNull(ok.getCodError());
		assertEquals("KO", rejected.getResultado());
		assertEquals("TPV-300", rejected.getCodError());
		assertEquals("Operacion rechazada", rejected.getDescripcionError());
	}

	@Test
	public void writesTheConfirmationUnderDatosXmlInPropOrder() throws Exception {
		DatosSolicitudConfirmacionRequest datos = new DatosSolicitudConfirmacionRequest();
		datos.setCodCliente("C1");
		datos.setImporte("1250");
		datos.setCodPortal("PORT2");
		SolicitudConfirmacionResponse response = new SolicitudConfirmacionResponse();
		response.setDatos(datos);
		Marshaller marshaller = JAXBContext.newInstance(SolicitudConfirmacionResponse.class).createMarshaller();
		// JAXB_FRAGMENT leaves out the XML declaration, so the output can be compared as an exact
		// string.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
		StringWriter xml = new StringWriter();
		marshaller.marshal(response, xml);

		// The element order (CodPortal, Importe, CodCliente) differs from the order of the setter
		// calls, so it comes from the class's declared element order. Estado was never set yet is
		// still written as an empty element.
		assertEquals("<DatosXML><datos><CodPortal>PORT2</CodPortal><Importe>1250</Importe><CodCliente>C1</CodCliente>"
				+ "<Estado></Estado></datos></DatosXML>", xml.toString());
	}

	@Test
	public void formatsTheAmountWithItsDecimals() {
		DatosSolicitudConfirmacionRequest datos = new DatosSolicitudConfirmacionRequest();
		// Worked values: "01234" with 3 decimals gives 1.234. Empty decimals count as 0, giving
		// 1234. -2 multiplies by 100, giving 123400. Unreadable decimals give 0, and so does an
		// empty amount.
		datos.setImporte("01234");
		datos.setNumDecimales("3");
		assertEquals(Double.valueOf(1.234), datos.getImporteFormatted());
		datos.setNumDecimales("");
		assertEquals(Double.valueOf(1234), datos.getImporteFormatted());
		datos.setNumDecimales("-2");
		assertEquals(Double.valueOf(123400), datos.getImporteFormatted());
		datos.setNumDecimales("dos");
		assertEquals(Double.valueOf(0), datos.getImporteFormatted());
		datos.setImporte("");
		assertEquals(Double.valueOf(0), datos.getImporteFormatted());
	}

}
