/*
 * Requests pass the checks in a fixed order, and the first failing check picks the error code:
 * method and path, then ACCOUNT_SID both in the path and in the Base64 Authorization header, then
 * the sig query as upper-case hex MD5 of ACCOUNT_SID, AUTH_TOKEN and the header's part after the
 * colon, then app id, phone and template. Any exception while checking is answered with 100099.
 * Every answer is sent with HTTP 200 and carries its status in the JSON body. Each call to start
 * has the JDK's keytool make a new self-signed key, and the key file is deleted afterwards.
 */
package smsgateway;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * STAND-IN for the SMS gateway, which cannot be had here: a small HTTPS server on 127.0.0.1 that
 * serves the SMS client's template-SMS request for one account (PORT, ACCOUNT_SID, AUTH_TOKEN and
 * APP_ID from a sms.properties file). It checks the request's signature, authorization, app id,
 * phone and template, and "delivers" an accepted message by printing it on its own output.
 * Start: java stubs/smsgateway/SmsGatewayStandIn.java example/sms.properties
 */
public class SmsGatewayStandIn {

	private static final Pattern PATH = Pattern.compile("/[^/]+/Accounts/([^/]+)/SMS/TemplateSMS");

	/**
	 * A JSON string; group 1 is its text, still escaped.
	 */
	private static final String STRING = "\"((?:[^\"\\\\]|\\\\.)*)\"";

	private static final Pattern STRING_ITEM = Pattern.compile(STRING);

	private static final Pattern DATAS = Pattern.compile("\"datas\"\\s*:\\s*\\[((?:\\s*" + STRING + "\\s*,?)*)\\s*\\]");

	private static final String PASSWORD = UUID.randomUUID().toString();

	private final Properties account;

	private final PrintStream out;

	private HttpsServer server;

	public SmsGatewayStandIn(Properties account, PrintStream out) {
		this.account = account;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		Properties account = new Properties();
		try (InputStream in = new FileInputStream(args[0])) {
			account.load(in);
		}
		new SmsGatewayStandIn(account, System.out).start();
		System.out.println("SMS gateway stand-in listening on https://127.0.0.1:" + account.getProperty("PORT"));
	}

	/**
	 * Makes a self-signed key for 127.0.0.1 and localhost, then starts serving.
	 */
	public void start() throws Exception {
		File keyStoreFile = File.createTempFile("sms-gateway", ".p12");
		keyStoreFile.delete();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
					"-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-validity", "2",
					"-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1,dns:localhost",
					"-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", PASSWORD)
					.redirectErrorStream(true).start();
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keyStoreFile)) {
				keyStore.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, PASSWORD.toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);

			int port = Integer.parseInt(account.getProperty("PORT").trim());
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", this::handle);
			server.start();
		} finally {
			keyStoreFile.delete();
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		try {
			answer = accept(exchange, body);
		} catch (Exception e) {
			answer = error("100099", "bad request: " + e.getMessage());
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	/**
	 * Checks one request and delivers its message; returns the JSON answer.
	 */
	private String accept(HttpExchange exchange, String body) throws Exception {
		String sid = account.getProperty("ACCOUNT_SID", "").trim();
		Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
		if (!"POST".equals(exchange.getRequestMethod()) || !path.matches()) {
			return error("100004", "unknown request " + exchange.getRequestURI().getPath());
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		String[] sidTime = auth == null ? new String[0]
				: new String(Base64.getDecoder().decode(auth.trim()), StandardCharsets.UTF_8).split(":", 2);
		if (sidTime.length != 2 || !sid.equals(sidTime[0]) || !sid.equals(path.group(1))) {
			return error("100001", "authorization failed");
		}
		String query = exchange.getRequestURI().getQuery();
		String expected = md5(sid + account.getProperty("AUTH_TOKEN", "").trim() + sidTime[1]);
		if (query == null || !query.equals("sig=" + expected)) {
			return error("100002", "signature mismatch");
		}
		if (!account.getProperty("APP_ID", "").trim().equals(field(body, "appId"))) {
			return error("100003", "unknown app id");
		}
		String phone = field(body, "to");
		String template = field(body, "templateId");
		if (phone == null || phone.isBlank() || template == null || template.isBlank()) {
			return error("100005", "phone or template missing");
		}
		List<String> datas = new ArrayList<String>();
		Matcher array = DATAS.matcher(body);
		if (array.find()) {
			Matcher item = STRING_ITEM.matcher(array.group(1));
			while (item.find()) {
				datas.add(unescape(item.group(1)));
			}
		}
		String created = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		synchronized (out) {
			out.println("SMS to " + phone + " template " + template + " data " + datas);
		}
		return "{\"statusCode\":\"000000\",\"templateSMS\":{\"smsMessageSid\":\""
				+ UUID.randomUUID().toString().replace("-", "") + "\",\"dateCreated\":\"" + created + "\"}}";
	}

	private static String error(String code, String message) {
		return "{\"statusCode\":\"" + code + "\",\"statusMsg\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
	}

	/**
	 * The string value of a top-level field of the flat JSON body, or null.
	 */
	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*" + STRING).matcher(json);
		return m.find() ? unescape(m.group(1)) : null;
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			char e = s.charAt(++i);
			switch (e) {
			case 'u': sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
			case 'n': sb.append('\n'); break;
			case 't': sb.append('\t'); break;
			case 'r': sb.append('\r'); break;
			case 'b': sb.append('\b'); break;
			case 'f': sb.append('\f'); break;
			default: sb.append(e);
			}
		}
		return sb.toString();
	}

	private static String md5(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

}
