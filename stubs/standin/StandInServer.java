/*
 * STAND-IN for the two servers this module calls, on loopback, with the JDK's HTTP server:
 * - the payment engine's REST API, charge path domain/app/trustly/charge of configuration.properties:
 *   reads the ChargeRQ JSON and answers a ChargeRS JSON with a new item number and the redirect url
 *   of that charge, or HTTP 400 when the amount is not a positive number;
 * - the platform's e-transfer operation service, path /operation: reads the posted form and answers
 *   the JSON of the Bank to go to, with a new transaction code, or HTTP 400 without importe or
 *   banco_cuenta.
 * Start: java -cp ... standin.StandInServer (the port is the one of path.apirest.domain).
 */
package standin;

import com.solbevel.payment.newetransfer.utils.Configuration;
import com.solbevel.payment.newetransfer.utils.ConfigurationParameters;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class StandInServer {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		int port = new URL(Configuration.getInstance().getParameter(ConfigurationParameters.PATH_APIREST_DOMAIN)).getPort();
		start(port);
		System.out.println("Stand-in server on http://localhost:" + port);
	}

	/** Starts the server on loopback; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		Configuration conf = Configuration.getInstance();
		String chargePath = "/" + conf.getParameter(ConfigurationParameters.PATH_APIREST_APP) + "/"
				+ conf.getParameter(ConfigurationParameters.PATH_APIREST_TRUSTLY) + "/"
				+ conf.getParameter(ConfigurationParameters.PATH_APIREST_TRUSTLY_CHARGE);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(chargePath, StandInServer::charge);
		server.createContext("/operation", StandInServer::operation);
		server.start();
		return server;
	}

	private static void charge(HttpExchange exchange) throws IOException {
		JsonNode payment = MAPPER.readTree(exchange.getRequestBody()).path("PaymentDef");
		String amount = payment.path("ammount").getTextValue();
		if (amount == null || !amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) {
			answer(exchange, 400, null);
			return;
		}
		String itemNumber = payment.path("AccountInformation").path("localizator").getTextValue() + "-" + SEQUENCE.incrementAndGet();
		Map<String, Object> header = new LinkedHashMap<String, Object>();
		header.put("result", "OK");
		header.put("description", "Charge of " + amount + " " + payment.path("currency").getTextValue());
		header.put("itemNumber", itemNumber);
		Map<String, Object> chargeRS = new LinkedHashMap<String, Object>();
		chargeRS.put("HeaderResponseDef", header);
		chargeRS.put("url", baseUrl(exchange) + "/trustly/checkout/" + itemNumber);
		answer(exchange, 200, chargeRS);
	}

	private static void operation(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] nv = pair.split("=", 2);
			form.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8), nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
		}
		String bankCode = form.get("banco_cuenta");
		if (form.get("importe") == null || bankCode == null) {
			answer(exchange, 400, null);
			return;
		}
		String trxCode = String.valueOf(SEQUENCE.incrementAndGet());
		Map<String, Object> bank = new LinkedHashMap<String, Object>();
		bank.put("codBanco", bankCode);
		bank.put("url", baseUrl(exchange) + "/bank/" + bankCode + "?trxcode=" + trxCode + "&importe=" + form.get("importe"));
		bank.put("trxCode", trxCode);
		bank.put("tipoLlamada", "HTTP_POST");
		bank.put("numericCode", bankCode.matches("\\d+") ? Integer.valueOf(bankCode) : null);
		answer(exchange, 200, bank);
	}

	private static String baseUrl(HttpExchange exchange) {
		return "http://" + exchange.getRequestHeaders().getFirst("Host");
	}

	private static void answer(HttpExchange exchange, int status, Object json) throws IOException {
		byte[] body = json == null ? new byte[0] : MAPPER.writeValueAsBytes(json);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

}
