/*
 * Pins down CommonUtils' string, map, digest and HTTP helpers, AssetUtils' asset reader, and
 * CustomScrollView's scroll callback. HTTP calls go to a JDK HttpServer on loopback at a free
 * port, so real requests are made with no outside network. Inputs are picked for edge cases: null
 * and empty values, bad JSON, missing assets and error statuses.
 */
package com.obsalio.x3dgame.lvzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void indexUrlJsonAndDigests() {
        // In a,b,c the second comma sits at index 3, so getIndex returns the position of the n-th
        // separator. With only one comma, asking for the second throws IllegalStateException.
        assertEquals(3, CommonUtils.getIndex("a,b,c", 2, ","));
        assertThrows(IllegalStateException.class, () -> CommonUtils.getIndex("a,b", 2, ","));

        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1 2");
        // new String makes the empty value a distinct object, so a check by reference against the
        // literal would not match it.
        params.put("skip", new String(""));
        params.put("none", null);
        params.put("d", "x&y");
        // Worked case: null and empty values are dropped, and the rest keep insertion order.
        // Values are form-encoded, with a space as + and & as %26. The pairs are appended right
        // after the base, which already ends in ?.
        assertEquals("http://h/p?a=1+2&d=x%26y", CommonUtils.getUrl("http://h/p?", params));

        Map<String, Object> map = CommonUtils.jsonToMap("{\"a\":1,\"b\":\"x\"}");
        assertEquals(2, map.size());
        // A whole number comes back as an Integer and a string as a String. Invalid JSON gives
        // null, not an exception.
        assertEquals(1, map.get("a"));
        assertEquals("x", map.get("b"));
        assertNull(CommonUtils.jsonToMap("{not json"));

        // Both digest methods give lowercase hex and agree on abc. They differ on empty input,
        // where md5 returns an empty string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.MD5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtils.MD5(""));
        assertEquals("", CommonUtils.md5(""));
    }

    @Test
    public void signSortsKeysAndLeavesOutEmptyAndCallbackUrl() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        // Built at run time, so the key is not the same object as a callbackUrl literal and must
        // be matched by equals.
        params.put(new StringBuilder("callback").append("Url").toString(), "http://cb");
        params.put("c", new String(""));
        params.put("a", "1");
        // Keys are sorted, empty values and callbackUrl are dropped, and the pairs are joined with
        // &. When nothing is left, the result is null, not an empty string.
        assertEquals("a=1&b=2", CommonUtils.getSign(params));
        params.remove("a");
        params.remove("b");
        assertNull(CommonUtils.getSign(params));
    }

    @Test
    public void postAndGetTalkToAServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below. A backlog of 0 means
        // the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> reply(exchange, 200,
                "echo:" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        server.createContext("/lines", exchange -> reply(exchange, 200, "one\ntwo"));
        server.createContext("/missing", exchange -> reply(exchange, 404, "no"));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The body is sent and read as UTF-8, so the Chinese character must come back
            // unchanged.
            assertEquals("echo:a=1&b=二", CommonUtils.post(base + "/echo", "a=1&b=二"));
            // A 404 reply gives null, not the body, for both post and SendGetRequest.
            assertNull(CommonUtils.post(base + "/missing", "a=1"));
            // Reply lines are joined with no separator, so one and two come back as onetwo.
            assertEquals("onetwo", CommonUtils.SendGetRequest(base + "/lines"));
            assertNull(CommonUtils.SendGetRequest(base + "/missing"));
        } finally {
            server.stop(0);
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length sent is the byte count of the UTF-8 body, not the character count. Closing
        // the stream ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void assetTextOrEmptyWhenMissing() {
        assertTrue(AssetUtils.getStringFromAsset(app, "user_agreement.txt").startsWith("用户协议"));
        // A missing asset gives an empty string instead of an exception.
        assertEquals("", AssetUtils.getStringFromAsset(app, "no_such.txt"));
    }

    @Test
    public void customScrollViewReportsEachScroll() {
        CustomScrollView view = new CustomScrollView(app);
        TextView tall = new TextView(app);
        // A 2000 px child in a 400 px view leaves room to scroll. Without measure and layout,
        // scrollTo would be clamped to 0.
        tall.setHeight(2000);
        view.addView(tall);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 400);
        int[] seen = new int[3];
        CustomScrollView[] from = new CustomScrollView[1];
        // The listener is set through a static method, so every CustomScrollView shares it. The
        // array slots let the lambda record the call count, the last y and the old y.
        CustomScrollView.setmScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            from[0] = scrollView;
            seen[0]++;
            seen[1] = y;
            seen[2] = oldy;
        });
        view.scrollTo(0, 50);
        view.scrollTo(0, 120);
        assertSame(view, from[0]);
        // Two scrolls give two calls. The last one reports y 120 and old y 50.
        assertEquals(2, seen[0]);
        assertEquals(120, seen[1]);
        assertEquals(50, seen[2]);
    }
}
