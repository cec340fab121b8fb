/*
 * Stand-in for the mall's web server, which can't be had here. It serves the store's goods list
 * page by page as the app reads it (GBK text, a JSON array with one element holding the page's
 * glist and the datu banner items, which come with page 1 alone) and a small page for each goods
 * item, from goods.txt beside it.
 * Tests start it in-process on a free port; its main runs it alone, on port 8080 or the one given.
 */
package mallserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MallServer {

	private static final int PAGE_SIZE = 10;
	private static final int BANNER_SIZE = 3;
	private final List<String[]> goods = new ArrayList<String[]>();
	private final HttpServer server;
	private String base;

	public MallServer(int port) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				MallServer.class.getResourceAsStream("goods.txt"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.startsWith("#")) {
				goods.add(line.split("\t"));
			}
		}
		in.close();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/index.php", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<String, String>();
				for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
					String[] kv = pair.split("=", 2);
					query.put(kv[0], kv.length > 1 ? kv[1] : "");
				}
				String goodsPage = "goods".equals(query.get("app")) ? goodsPage(query.get("id")) : null;
				if ("store".equals(query.get("app"))) {
					answer(exchange, 200, "application/json", storePage(Integer.parseInt(query.get("page"))));
				} else if (goodsPage != null) {
					answer(exchange, 200, "text/html", goodsPage);
				} else {
					answer(exchange, 404, "text/html", "<html><body>404</body></html>");
				}
			}
		});
	}

	/** Starts serving and gives the base URL that the app's settings take. */
	public String start() {
		server.start();
		base = "http://localhost:" + server.getAddress().getPort() + "/";
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	private String storePage(int page) {
		List<Map<String, String>> glist = new ArrayList<Map<String, String>>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, goods.size()); i++) {
			String[] g = goods.get(i);
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("goods_id", g[0]);
			item.put("goods_name", g[1]);
			item.put("default_image", image(g[0]));
			item.put("price", g[2]);
			item.put("sales", g[3]);
			glist.add(item);
		}
		List<Map<String, String>> datu = new ArrayList<Map<String, String>>();
		for (int i = 0; i < (page == 1 ? BANNER_SIZE : 0); i++) {
			String[] g = goods.get(i);
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("title", g[1]);
			item.put("link", base + "index.php?app=goods&id=" + g[0]);
			item.put("logo", image(g[0]));
			datu.add(item);
		}
		Map<String, Object> element = new LinkedHashMap<String, Object>();
		element.put("glist", glist);
		element.put("datu", datu);
		return new Gson().toJson(Collections.singletonList(element));
	}

	private String goodsPage(String id) {
		for (String[] g : goods) {
			if (g[0].equals(id)) {
				return "<html><head><meta charset=\"gbk\"><title>" + g[1] + "</title></head><body><h1>"
						+ g[1] + "</h1><p>优惠价：" + g[2] + "</p><p>已售" + g[3] + "件</p></body></html>";
			}
		}
		return null;
	}

	// No image is served: the app shows its placeholder for each.
	private String image(String id) {
		return base + "data/goods/" + id + ".jpg";
	}

	private static void answer(HttpExchange exchange, int status, String type, String text)
			throws IOException {
		byte[] body = text.getBytes("GBK");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=GBK");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		System.out.println("mall stand-in serving at " + new MallServer(port).start());
	}
}
