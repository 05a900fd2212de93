package cc.tting.parking;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Method;

import parkingserver.ParkingServer;

/**
 * Starts the server replacement on a free local port and points the app's settings at it, with a location
 * fix in the seed's city. Before each test the server starts again from the seed, and only then does
 * Robolectric create the Application, so the app's start-up calls reach it as on a device. This runner and
 * the server stay outside the sandbox: the tests reach this one server object (TestSupport.server).
 */
public class ServerRunner extends RobolectricTestRunner {
    public static ParkingServer server;

    static {
        try {
            server = ParkingServer.start(0, TestSupport.SEED);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String url = server.getUrl();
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

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(ServerRunner.class).doNotAcquirePackage("parkingserver.").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        server.stop();
        server = ParkingServer.start(server.getPort(), TestSupport.SEED);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
