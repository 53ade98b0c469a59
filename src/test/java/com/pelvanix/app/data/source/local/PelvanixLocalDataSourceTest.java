/*
 * Checks PelvanixLocalDataSource's local cart using plain ProductModel objects. setUp clears the
 * private static INSTANCE through reflection before calling getInstance, so each test gets a fresh
 * singleton instead of one still holding another test's cart. One test adds a product twice, then
 * removes it through a separate object with the same entity id, following the count, total and
 * output map down to empty. The other makes the store inactive and checks that an add is refused
 * and changes nothing.
 */
package com.pelvanix.app.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvanix.app.data.model.ProductModel;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local cart's rules: one entry per unit, removal by product identity, closed stores refuse adds. */
@RunWith(RobolectricTestRunner.class)
public class PelvanixLocalDataSourceTest {

    private PelvanixLocalDataSource local;

    @Before
    public void setUp() throws Exception {
        Field instance = PelvanixLocalDataSource.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Clearing the singleton makes getInstance build a new one on the next line.
        instance.set(null, null);
        local = PelvanixLocalDataSource.getInstance(RuntimeEnvironment.getApplication());
    }

    private static ProductModel product(String id, String price) {
        ProductModel product = new ProductModel();
        product.setEntityId(id);
        product.setPrice(price);
        return product;
    }

    @Test
    public void aCopyOfTheProductRemovesOneUnit() {
        ProductModel listed = product("7", "1.250");
        assertTrue(local.addToCart(listed));
        assertTrue(local.addToCart(listed));
        // addToCart increments the count on the object passed in, so two adds give 2.
        assertEquals(2, listed.getCount());

        // The detail screen holds an unparcelled copy, not the instance that was added.
        ProductModel copy = product("7", "1.250");
        // The copy's count is set to match, since removal decrements the object it receives.
        copy.setCount(2);
        assertTrue(local.removeFromCart(copy));
        // The copy goes from 2 to 1, and the cart finds the entry by id 7 even though the object
        // differs.
        assertEquals(1, copy.getCount());
        assertEquals(1, local.getCartItemCount("7"));
        assertEquals(1, local.getItemCount());
        // One unit at 1.250 leaves a total of 1.25.
        assertEquals(1.25, local.getTotalPrice(), 1e-9);
        // The output map keys each product as product[<id>] with its quantity as a string.
        assertEquals(Collections.singletonMap("product[7]", "1"), local.getCartOutPutMap());

        assertTrue(local.removeFromCart(copy));
        assertEquals(0, local.getCartItemCount("7"));
        assertEquals(0.0, local.getTotalPrice(), 0.0);
        assertTrue(local.getCartOutPutMap().isEmpty());
        // With no units left, a third removal returns false.
        assertFalse(local.removeFromCart(copy));
    }

    @Test
    public void anInactiveStoreRefusesToAdd() {
        local.setStoreActive(false);
        ProductModel product = product("9", "2.000");

        assertFalse(local.addToCart(product));
        // A refused add leaves the product's count at 0.
        assertEquals(0, product.getCount());
        assertEquals(0, local.getItemCount());
        assertEquals(0, local.getCartItemCount("9"));
        assertEquals(0.0, local.getTotalPrice(), 0.0);
    }
}
