// Replacement for the shop's backend (not to be had): the one endpoint the app calls,
// POST /webapi//user/tokenLogin, over HTTPS on 127.0.0.1:443 with the certificate that the build makes
// for www.mall.example. Run: java -cp target/classes shopserver.ShopServer target/shop.p12 changeit
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
  private static final Pattern FIELD = Pattern.compile("\"(carrier|token)\"\\s*:\\s*\"([^\"]*)\"");

  public static HttpsServer start(String keyStore, String password) throws Exception {
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keyStore)) {
      store.load(in, password.toCharArray());
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(store, password.toCharArray());
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keys.getKeyManagers(), null, null);
    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    // As the app names it, and as its HTTP client sends it (with the empty path segment collapsed).
    server.createContext("/webapi//user/tokenLogin", ShopServer::tokenLogin);
    server.createContext("/webapi/user/tokenLogin", ShopServer::tokenLogin);
    server.start();
    return server;
  }

  /** A token and a known carrier ("1", "2", "3") get retCode "100" and a new session; else an error. */
  private static void tokenLogin(HttpExchange exchange) throws IOException {
    Map<String, String> fields = new HashMap<>();
    Matcher field = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    while (field.find()) {
      fields.put(field.group(1), field.group(2));
    }
    String carrier = fields.getOrDefault("carrier", "");
    String answer;
    if ("POST".equals(exchange.getRequestMethod()) && carrier.matches("[123]") && !fields.getOrDefault("token", "").isEmpty()) {
      answer = "{\"retCode\":\"100\",\"retMsg\":\"ok\",\"retData\":{\"session\":\"" + UUID.randomUUID()
          + "\",\"carrier\":\"" + carrier + "\"}}";
    } else {
      answer = "{\"retCode\":\"400\",\"retMsg\":\"unknown carrier or no token\",\"retData\":null}";
    }
    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }

  public static void main(String[] args) throws Exception {
    start(args[0], args[1]);
    System.out.println("shop backend listening on https://127.0.0.1:443/webapi//user/tokenLogin");
  }
}
