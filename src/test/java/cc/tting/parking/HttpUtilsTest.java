/*
 * Exercises HttpUtils against a local HttpServer that is started before each test on a free port.
 * The handler records method, raw query, content type and body per path, answers "answer <path>",
 * gives /fail a 500 and holds /slow paths until release is counted down. The tests check that get,
 * form, map, text and multipart requests arrive encoded as expected, that callbacks run on the
 * main looper thread with their tags, that cancelTag stops only the calls under that tag, and how
 * GsonCallback shows a login prompt with and without a view.
 */
package cc.tting.parking;

import android.os.Looper;
import android.view.View;

import cc.tting.parking.activity.FeedbackActivity;

import com.google.gson.JsonObject;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.Param;
import com.gt.utils.http.ResCallback;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpUtilsTest extends TestSupport {
    private HttpServer http;
    private String url;
    /** path -> "METHOD query content-type\nbody" as the local server got it */
    private final Map<String, String> got = new ConcurrentHashMap<>();
    /**
     * slowStarted reaches zero once both /slow requests are inside the handler; release lets them
     * answer, and stopLocalServer also counts it down so no handler thread stays blocked.
     */
    private final CountDownLatch slowStarted = new CountDownLatch(2), release = new CountDownLatch(1);

    /**
     * Records what the callbacks saw and on which thread; the fields are volatile because the test
     * thread polls them while the callbacks run on another.
     */
    static class Answer extends ResCallback {
        volatile String response, error;
        volatile Object tag;
        volatile Thread thread;
        volatile boolean done;

        @Override
        public void onError(Request request, Exception e) {
            error = String.valueOf(e);
            thread = Thread.currentThread();
        }

        @Override
        public void onResponse(String response, Object userTag) {
            this.response = response;
            tag = userTag;
            thread = Thread.currentThread();
        }

        @Override
        public void onAfter() {
            done = true;
        }
    }

    @Before
    public void startLocalServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into url after the start.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps the two held /slow requests from stopping other requests from being
        // served.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[4096];
                // The whole body is read before answering, so the record holds the complete form
                // or multipart payload.
                for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
            }
            String path = ex.getRequestURI().getPath();
            // Example record for a bodiless GET with no content type: "GET a=1&b=2 null\n"; POSTs
            // without a query record "null" for it.
            got.put(path, ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8"));
            if (path.startsWith("/slow")) {
                slowStarted.countDown();
                try {
                    // The wait is capped at 10 seconds so a test that never releases still
                    // finishes.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] out = ("answer " + path).getBytes(StandardCharsets.UTF_8);
            try {
                // The length is sent before the body; /fail gets status 500 with the same kind of
                // body.
                ex.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
                try (OutputStream o = ex.getResponseBody()) {
                    o.write(out);
                }
            } catch (java.io.IOException e) {
                // the client went away (a cancelled call)
            }
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @After
    public void stopLocalServer() {
        release.countDown();
        http.stop(0);
    }

    /**
     * Polls until every given answer has had onAfter run.
     */
    private static void waitDone(Answer... answers) throws Exception {
        waitFor(() -> {
            for (Answer a : answers) if (!a.done) return false;
            return true;
        });
    }

    @Test
    public void getPostAndUploadReachTheServerAndAnswerOnTheMainThread() throws Exception {
        File file = File.createTempFile("plate", ".txt");
        Files.write(file.toPath(), "粤B12345".getBytes(StandardCharsets.UTF_8));
        Map<String, String> map = new LinkedHashMap<>();
        map.put("city", "深圳");
        Answer get = new Answer(), form = new Answer(), mapped = new Answer(), text = new Answer(), upload = new Answer(), fail = new Answer();
        // All six calls are started before any wait, so they run at the same time.
        HttpUtils.getAsyn(url + "get?a=1&b=2", get, "get-tag");
        HttpUtils.postAsyn(url + "form", new Param[]{new Param("k", "v 1"), new Param("名", "值&")}, form);
        HttpUtils.postAsyn(url + "map", map, mapped, "map-tag");
        HttpUtils.postAsyn(url + "text", "{\"plain\":1}", text);
        HttpUtils.uploadAsyn(url + "upload", "pic", file, new Param[]{new Param("user", USER)}, upload, "up-tag");
        HttpUtils.getAsyn(url + "fail", fail);
        waitDone(get, form, mapped, text, upload, fail);
        file.delete();

        Thread main = Looper.getMainLooper().getThread();
        // Every callback, including the error from the 500 answer, must arrive on the main looper
        // thread.
        for (Answer a : new Answer[]{get, form, mapped, text, upload, fail}) assertEquals(main, a.thread);
        assertEquals("answer /get", get.response);
        assertEquals("get-tag", get.tag);
        assertEquals("GET a=1&b=2 null\n", got.get("/get"));
        assertEquals("answer /form", form.response);
        assertEquals("POST null application/x-www-form-urlencoded", got.get("/form").split("\n")[0]);
        Map<String, String> fields = new LinkedHashMap<>();
        // Each pair is split on '=' and URL-decoded, so the check holds whatever escapes the
        // encoder chooses for the space, the '&' and the non-ASCII key.
        for (String pair : got.get("/form").split("\n")[1].split("&"))
            fields.put(URLDecoder.decode(pair.split("=")[0], "UTF-8"), URLDecoder.decode(pair.split("=")[1], "UTF-8"));
        assertEquals("{k=v 1, 名=值&}", fields.toString());
        assertEquals("map-tag", mapped.tag);
        // The map post is compared raw: the value must be percent-encoded UTF-8.
        assertEquals("POST null application/x-www-form-urlencoded\ncity=%E6%B7%B1%E5%9C%B3", got.get("/map"));
        assertEquals("POST null text/plain;charset=utf-8\n{\"plain\":1}", got.get("/text"));
        assertEquals("up-tag", upload.tag);
        String up = got.get("/upload");
        assertTrue(up, up.startsWith("POST null multipart/form-data; boundary="));
        // The DOTALL regex finds each part by its name header, then a blank line, its value and
        // CRLF.
        assertTrue(up, up.matches("(?s).*name=\"user\".*\r\n\r\n" + USER + "\r\n.*"));
        assertTrue(up, up.matches("(?s).*name=\"pic\"; filename=\"" + file.getName() + "\".*\r\n\r\n粤B12345\r\n.*"));
        assertEquals(null, fail.response);
        assertTrue(fail.error != null);
    }

    @Test
    public void cancelTagStopsTheCallsUnderWayWithThatTagOnly() throws Exception {
        Answer cancelled = new Answer(), kept = new Answer();
        HttpUtils.getAsyn(url + "slow1", cancelled, "parking-query");
        HttpUtils.getAsyn(url + "slow2", kept, "other");
        // Both slow requests must be inside the handler before the cancel, so the cancel hits
        // calls under way rather than queued ones.
        assertTrue(slowStarted.await(10, TimeUnit.SECONDS));
        HttpUtils.cancelTag("parking-query");
        // Released only after the cancel, so the kept call can answer while the cancelled one must
        // end in onError on the main thread.
        release.countDown();
        waitDone(cancelled, kept);
        assertEquals(null, cancelled.response);
        assertTrue(cancelled.error != null);
        assertEquals(Looper.getMainLooper().getThread(), cancelled.thread);
        assertEquals("answer /slow2", kept.response);
    }

    /**
     * A GsonCallback whose onSuccess fails the test, so only its other paths may run; one
     * constructor gives it a view, the other none.
     */
    static class Checked extends GsonCallback {
        Checked(View v) {
            super(v, true);
        }

        Checked() {
        }

        @Override
        public void onSuccess(JsonObject jsonObj, String result, String errmsg) {
            throw new AssertionError(result);
        }
    }

    @Test
    public void aLoginPromptWithNoActivityShowsOnTheViewOrNowhere() {
        FeedbackActivity a = start(FeedbackActivity.class);
        // The message is percent-encoded in the JSON; the snackbar must show it decoded.
        String answer = "{\"code\":\"202\",\"errormsg\":\"%E8%AF%B7%E5%85%88%E7%99%BB%E5%BD%95\"}";
        forgetSnackbars();
        new Checked(a.findViewById(R.id.feedback_content)).onResponse(answer, null);
        idle();
        assertEquals("请先登录", snackbar(a));
        // With no view the same answer must be handled without throwing.
        new Checked().onResponse(answer, null);
    }
}
