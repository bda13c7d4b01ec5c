package billingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the billing server behind http://billing.example/ (HttpUtils), which can't be had
 * here. It listens on 127.0.0.1:80; the JVM's hosts file points billing.example there. It answers
 * in the forms that BillingXmlParse reads and keeps the orders it is sent in memory.
 */
public class BillingServer {

	/** Each order by its id: orderId, billingType, pointCode, operator, imsi and, once sent, status. */
	public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	private static HttpServer server;
	private static volatile int billingType;
	private static volatile int versionCode;
	private static volatile String url;

	/**
	 * Starts the server once per JVM; each call sets what it answers: the billing type for
	 * updateBillingType2 (0: keep the stored one) and the newest version with its download
	 * address for updateApk (versionCode 0: none).
	 */
	public static synchronized void start(int billingType, int versionCode,
			String url) throws IOException {
		BillingServer.billingType = billingType;
		BillingServer.versionCode = versionCode;
		BillingServer.url = url;
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				System.out.println("billing server: " + exchange.getRequestURI());
				Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				String path = exchange.getRequestURI().getPath();
				String body = null;
				if (path.equals("/updateBillingType2.action")) {
					body = "<billing><billingType>" + BillingServer.billingType
							+ "</billingType></billing>";
				} else if (path.equals("/createOrder.action")) {
					Map<String, String> order = new HashMap<String, String>();
					for (String key : new String[] { "orderId", "billingType",
							"pointCode", "operator", "imsi" }) {
						order.put(key, query.get(key));
					}
					orders.put(query.get("orderId"), order);
					body = "ok";
				} else if (path.equals("/updateOrderStatus.action")) {
					Map<String, String> order = orders.get(query.get("orderId"));
					if (order != null) {
						order.put("status", query.get("status"));
						body = "ok";
					}
				} else if (path.equals("/updateApk.action")) {
					int current = Integer.parseInt(query.get("versionCode"));
					body = BillingServer.versionCode > current ? "<update><versionCode>"
							+ BillingServer.versionCode + "</versionCode><url>"
							+ BillingServer.url + "</url></update>" : "<update/>";
				} else if (path.equals("/isRegister.action")) {
					boolean registered = false;
					for (Map<String, String> order : orders.values()) {
						registered |= query.get("imsi").equals(order.get("imsi"));
					}
					body = "<register>" + registered + "</register>";
				}
				byte[] bytes = (body == null ? "not found" : body).getBytes("UTF-8");
				exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}

	private static Map<String, String> parseQuery(String rawQuery)
			throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int index = pair.indexOf('=');
				if (index > 0) {
					query.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
				}
			}
		}
		return query;
	}
}
