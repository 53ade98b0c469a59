package com.pelvanix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.rest.RestClient;
import com.pelvanix.stubserver.ShopServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in shop server on a free port for one test, points the app's base URL at it and
 * drops the app's singletons (repository, local data source, event buses) that would otherwise
 * outlive the test.
 */
public class StubShop extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("pelvanix.api.url", "http://localhost:" + server.port() + "/");
        RestClient.setupRestClient("");
        PelvanixRepository.INSTANCE = null;
        clear(PelvanixLocalDataSource.class, "INSTANCE");
        for (String bus : new String[] {"AccountUpdate", "Address", "AppUpdate", "Cart", "MissingOrder",
                "NavigationBar", "Products", "SearchIconVisibility", "Toolbar"}) {
            clear(Class.forName("com.pelvanix.app.utils.eventbus." + bus + "EventBus"), "instance");
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The repository as the screens get it. */
    public PelvanixRepository repository() {
        return PelvanixRepository.create(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, where the server's answers land, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
