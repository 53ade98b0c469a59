package com.pelvanix.app.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.AccountResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the repository keeps from the server, against the stand-in shop server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class PelvanixRepositoryTest {

    @Rule
    public final StubShop shop = new StubShop();

    private PelvanixRepository repository;

    @Before
    public void setUp() {
        repository = shop.repository();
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
