/*
 * Calls PelvanixRepository directly and blocks on each RxJava call's single result. It then checks
 * both the response and what the repository keeps: session id, login state, name and mobile, the
 * store a guest chooses, paging of category products, cart/add's out-of-stock answer, and an order
 * that then appears in the history. Each test starts from the repository the shop rule provides,
 * and tests needing an account log in first. The order test must call in checkout order: send the
 * cart, then set the shipping address, shipping method with delivery time and payment method, and
 * place the order.
 */
package com.pelvanix.app.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvanix.app.StubShop;
import com.pelvanix.app.data.model.AccountResponse;
import com.pelvanix.app.data.model.AddToCartResponse;
import com.pelvanix.app.data.model.CartItem;
import com.pelvanix.app.data.model.OrderHistoryModel;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.Register;
import com.pelvanix.app.data.model.ShippingModel;
import com.pelvanix.app.data.model.Store;
import com.pelvanix.app.data.model.StoresItem;

import java.util.ArrayList;
import java.util.List;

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
        // A successful login returns a non-empty session, and the repository keeps that same value
        // as its session id.
        assertFalse(response.getModel().getSession().isEmpty());
        assertEquals(response.getModel().getSession(), repository.getSessionId());
        assertTrue(repository.isLoggedIn());
        assertEquals("Sara Ali", repository.getFullName());
        assertEquals("55512345", repository.getMobileNumber());
    }

    @Test
    public void aWrongPasswordKeepsNothing() {
        AccountResponse response = repository.login("55512345", "wrong").toBlocking().single();

        // Code 1 answers the wrong password; the session id stays empty and the login state stays
        // false.
        assertEquals(1, response.getCode());
        assertEquals("", repository.getSessionId());
        assertFalse(repository.isLoggedIn());
    }

    @Test
    public void registerKeepsTheNewAccountsSession() {
        Register account = new Register();
        account.setFullname("Huda Nasser");
        account.setMobile("55544433");
        account.setEmail("huda@example.com");
        account.setGender(2);
        account.setPassword("huda1234");
        account.setStakeholder("");

        assertEquals(0, repository.register(account).toBlocking().single().getCode());
        assertTrue(repository.isLoggedIn());
        assertFalse(repository.getSessionId().isEmpty());
        assertEquals("55544433", repository.getMobileNumber());
        // Logging in with the new credentials shows the server stored the account, not only the
        // session.
        assertEquals(0, repository.login("55544433", "huda1234").toBlocking().single().getCode());
    }

    @Test
    public void aGuestChoosesAStoreOfItsLocationAndKeepsItThroughItsSessionCookie() {
        // At Sharq: the stores serving that region, the closed one included, grouped by type.
        List<String> codes = new ArrayList<>();
        // Stores come grouped; the nested loop flattens them in group order, then list order.
        for (Store group : repository.stores(null, 29.3870, 47.9900).toBlocking().single().getStores()) {
            for (StoresItem item : group.getStoresList()) {
                codes.add(item.getStoreCode());
            }
        }
        assertEquals("[sharq, nightmart, grand]", codes.toString());

        // Guests send an empty SID; only the session cookie ties these two calls together.
        assertEquals(0, repository.setStore("sharq", "en", null).toBlocking().single().getCode());
        // Reading the store info back is what updates the kept store code asserted next.
        repository.loadStoreInfo(null).toBlocking().single();
        assertEquals("sharq", repository.getStoreCode());
    }

    @Test
    public void aCategorysProductsComeTwentyToAPage() {
        // Fruits & Vegetables holds 22 products; the list screen asks for page 1, then page 2.
        List<ProductModel> first = repository.products("10", "1", "20", "", "", null).toBlocking().single();
        List<ProductModel> second = repository.products("10", "2", "20", "", "", null).toBlocking().single();

        assertEquals(20, first.size());
        assertEquals("130", first.get(0).getEntityId());
        assertEquals(2, second.size());
        assertEquals("102", second.get(0).getEntityId());
        assertEquals("101", second.get(1).getEntityId());
    }

    @Test
    public void cartAddNamesTheItemThatIsOutOfStock() {
        repository.login("55512345", "sara1234").toBlocking().single();
        for (ProductModel product : repository.products("11", "1", "20", "", "", null).toBlocking().single()) {
            if (product.getEntityId().equals("110") || product.getEntityId().equals("101")) {
                // Each matching product is added once, 110 and 101.
                repository.addToCart(product);
            }
        }

        AddToCartResponse response = repository.sendCart().toBlocking().single();

        // Code 3 comes with a cart item list holding only 110, the item the test name calls out of
        // stock.
        assertEquals(3, response.getCode());
        List<CartItem> items = response.getAddToCartModel().getCartItems();
        assertEquals(1, items.size());
        assertEquals("110", items.get(0).getItemId());
    }

    @Test
    public void anOrderPlacedThroughTheCheckoutIsListedInTheHistory() {
        repository.login("55512345", "sara1234").toBlocking().single();
        // The cart: four packs of eggs (5.800) reach the default store's minimum of 5.000.
        ProductModel eggs = repository.products("23", "1", "20", "", "", null).toBlocking().single().get(0);
        for (int i = 0; i < 4; i++) {
            repository.addToCart(eggs);
        }
        assertEquals(0, repository.sendCart().toBlocking().single().getCode());
        // Checkout: the address cart/add proposed, the first delivery time, the first payment method.
        assertEquals(0, repository.setShippingAddress(repository.getDeliveryAddress().getEntityId(), null)
                .toBlocking().single().getCode());
        // The first shipping method and its first delivery time are used.
        ShippingModel method = repository.loadShippingMethods(null).toBlocking().single().get(0);
        assertEquals(0, repository.setShippingMethod(method.getCode(),
                method.getDeliveryTimes().get(0).getDeliverytimeId(), null).toBlocking().single().getCode());
        assertEquals(0, repository.setPaymentMethod(repository.getPaymentMethods().get(0).getCode(), null)
                .toBlocking().single().getCode());

        // The order's increment id is later matched against the history entry.
        String number = repository.order(null, "", "").toBlocking().single().getOrderModel().getIncrementId();

        List<OrderHistoryModel> history = repository.orderHistory(null, false).toBlocking().single().getModel();
        // Only this order is in the history, and its subtotal equals the cart's 5.800.
        assertEquals(1, history.size());
        assertEquals(number, history.get(0).getOrderId());
        assertEquals("5.800", history.get(0).getSubtotal());
    }
}
