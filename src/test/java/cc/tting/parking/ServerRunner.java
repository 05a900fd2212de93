package cc.tting.parking;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Points the app's settings at a free local port before Robolectric creates the Application (the
 * server replacement is started on it inside the sandbox), with a location fix in the seed's city.
 */
public class ServerRunner extends RobolectricTestRunner {
    static {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String url = "http://127.0.0.1:" + port + "/";
        System.setProperty("tting.test.port", String.valueOf(port));
        System.setProperty("tting.serverurl", url);
        System.setProperty("tting.authcodeurl", url + "image");
        System.setProperty("tting.reporturl", url + "plaf-stat/report");
        System.setProperty("tting.latitude", "22.5400");
        System.setProperty("tting.longitude", "114.0550");
        System.setProperty("tting.city", "深圳市");
        System.setProperty("tting.citycode", "340");
        System.setProperty("tting.address", "广东省深圳市福田区福华路");
    }

    public ServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
