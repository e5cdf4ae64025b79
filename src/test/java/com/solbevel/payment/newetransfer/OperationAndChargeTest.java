package com.solbevel.payment.newetransfer;

import static org.junit.Assert.*;

import com.solbevel.payment.controller.service.response.ServiceResponse;
import com.solbevel.payment.etransfer.controller.service.ETransferOperationService;
import com.solbevel.payment.model.vo.Bank;
import com.solbevel.payment.newetransfer.model.ETransferOperationServiceExtra;
import com.solbevel.payment.newetransfer.service.impl.PaymentEngineManagerImpl;
import com.solbevel.payment.newetransfer.utils.Configuration;
import com.solbevel.payment.newetransfer.utils.ConfigurationParameters;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** Jobs 15 and 16 against the stand-in server of stubs/, started here on a free loopback port. */
public class OperationAndChargeTest {

	private static HttpServer server;
	private static String domain;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 lets the JDK pick a free port, so parallel runs don't collide.
		server = StandInServer.start(0);
		domain = "http://localhost:" + server.getAddress().getPort();
		Configuration.getInstance().getConfigFile().setProperty(ConfigurationParameters.PATH_APIREST_DOMAIN, domain);
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop(0);
	}

	private static ETransferOperationService operation(String amount) {
		ETransferOperationService service = new ETransferOperationService();
		service.setAmount(amount);
		service.setCurrency("EUR");
		service.setLocator("LOC42");
		service.setChannel("WEB");
		service.setEnterpriseCode("EMP1");
		service.setAccountBank("0081");
		service.setAccountOffice("0123");
		service.setAccountDc("45");
		service.setAccountNumber("1234567890");
		service.setAccountOwner("Ana Perez");
		service.setUrlOkView("http://shop/ok");
		service.setUrlKoView("http://shop/ko");
		return service;
	}

	@Test
	public void callsTheOperationServiceForTheBankToGoTo() throws Exception {
		ETransferOperationService service = operation("12.5");
		assertTrue(service.toString().startsWith("importe=12.5, divisa=EUR, canal=WEB, empresa=EMP1, localizador=LOC42, forma_pago=TE, "));

		ServiceResponse<Bank> response = service.callService(domain + "/operation");

		Bank bank = response.getData();
		assertEquals("0081", bank.getCodBanco());
		assertEquals(Integer.valueOf(81), bank.getNumericCode());
		assertNotNull(bank.getTrxCode());
		assertEquals(domain + "/bank/0081?trxcode=" + bank.getTrxCode() + "&importe=12.5", bank.getUrl());
	}

	private static ETransferOperationServiceExtra extra() {
		ETransferOperationServiceExtra extra = new ETransferOperationServiceExtra();
		extra.setSessionId("S1");
		extra.setOfficeId("OF1");
		extra.setOfficeName("Oficina Centro");
		return extra;
	}

	@Test
	public void chargesThroughThePaymentEngine() {
		Bank bank = new PaymentEngineManagerImpl().charge(operation("12.5"), extra());

		assertEquals("TRUSTLY", bank.getCodBanco());
		assertTrue(bank.getTrxCode().startsWith("LOC42-"));
		assertEquals(domain + "/trustly/checkout/" + bank.getTrxCode(), bank.getUrl());
		assertEquals("HTTP_GET", bank.getTipoLlamada());
		// On a successful charge the error string reads "null [null]".
		assertEquals("null [null]", bank.getError());
		// The numeric code 9100 is expected on both the success and the error path.
		assertEquals(Integer.valueOf(9100), bank.getNumericCode());
	}

	@Test
	public void reportsAnEngineErrorStatusAs500() {
		Bank bank = new PaymentEngineManagerImpl().charge(operation("-5"), extra());

		assertEquals("500 [500]", bank.getError());
		assertNull(bank.getUrl());
		assertEquals(Integer.valueOf(9100), bank.getNumericCode());
	}

}
