package com.pelvanix.app.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.rest.RestClient;
import com.pelvanix.stubserver.ShopServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the repository keeps from the server, against the stand-in shop server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class PelvanixRepositoryTest {

    private ShopServer server;
    private PelvanixRepository repository;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("pelvanix.api.url", "http://localhost:" + server.port() + "/");
        RestClient.setupRestClient("");
        Field local = PelvanixLocalDataSource.class.getDeclaredField("INSTANCE");
        local.setAccessible(true);
        local.set(null, null);
        PelvanixRepository.INSTANCE = null;
        repository = PelvanixRepository.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginKeepsTheSessionAndTheLoginState() {
        AccountResponse response = repository.login("55512345", "sara1234").toBlocking().single();

        assertEquals(0, response.getCode());
        assertFalse(response.getModel().getSession().isEmpty());
        assertEquals(response.getModel().getSession(), repository.getSessionId());
        assertTrue(repository.isLoggedIn());
        assertEquals("Sara Ali", repository.getFullName());
        assertEquals("55512345", repository.getMobileNumber());
    }

    @Test
    public void aWrongPasswordKeepsNothing() {
        AccountResponse response = repository.login("55512345", "wrong").toBlocking().single();

        assertEquals(1, response.getCode());
        assertEquals("", repository.getSessionId());
        assertFalse(repository.isLoggedIn());
    }

    @Test
    public void aGuestKeepsTheChosenStoreThroughItsSessionCookie() {
        // Guests send an empty SID; only the session cookie ties these two calls together.
        assertEquals(0, repository.setStore("sharq", "en", null).toBlocking().single().getCode());

        repository.loadStoreInfo(null).toBlocking().single();
        assertEquals("sharq", repository.getStoreCode());
    }
}
