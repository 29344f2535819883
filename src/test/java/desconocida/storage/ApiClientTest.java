/*
 * Runs ApiClient against a local com.sun HttpServer, pointed at through the kinerjapay.server
 * system property. One test checks that a POST's reply is returned and that its Set-Cookie is sent
 * back on the next call. The other checks the fixed reply when nothing listens. Each test sets the
 * property before building its ApiClient, and stopServer clears it after every test.
 */
package desconocida.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // Cleared so that a later test cannot reach a server that is already gone.
        System.clearProperty("kinerjapay.server");
        if (server != null) {
            // server is null in the unreachable test, which starts none.
            server.stop(0);
        }
    }

    @Test
    public void postsFormWithStoredCookieAndKeepsSetCookie() throws IOException {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each request is recorded as method, path, body and the first Cookie header, e.g.
            // "POST /mobile/androidv3/login.php user=2 cookie=...".
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body
                    + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Set-Cookie", "sid=abc");
            // The reply echoes the body after "1|", so each assertion shows which request it
            // answers.
            byte[] reply = ("1|" + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty("kinerjapay.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ApiClient client = new ApiClient();

        assertEquals("1|user=1", client.sendRequest("app", "login.php", "user=1"));
        assertEquals("sid=abc", client.sessionCookie);
        assertEquals("1|user=2", client.sendRequest("app", "login.php", "user=2"));

        String last = seen.get(seen.size() - 1);
        // The "app" argument and login.php end up under /mobile/androidv3/, sent as a POST.
        assertTrue(last, last.startsWith("POST /mobile/androidv3/login.php user=2 cookie="));
        // contains rather than equals leaves room for other cookies in the same header.
        assertTrue(last, last.contains("sid=abc"));
    }

    @Test
    public void unreachableServerGivesCannotConnectReply() throws IOException {
        int port;
        // The socket is closed before use, so the port was free a moment ago and most likely has
        // no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("kinerjapay.server", "http://127.0.0.1:" + port + "/");
        ApiClient client = new ApiClient();

        assertEquals("0|Cannot connect to server. Please check your internet connection.",
                client.sendRequest("app", "login.php", "user=1"));
        // version_check.php gets the same message after "0||", one separator more than login.php.
        assertEquals("0||Cannot connect to server. Please check your internet connection.",
                client.sendRequest("app", "version_check.php", "v=1"));
    }
}
