package com.pelvanix.app.utils.eventbus;

/**
 * One shared bus telling product lists to refresh, e.g. after the cart was restored.
 */
public class ProductsEventBus extends EventBus<ProductsEventBus.ProductAction> {

    private static ProductsEventBus instance;

    public static ProductsEventBus getInstance() {
        if (instance == null) {
            instance = new ProductsEventBus();
        }
        return instance;
    }

    public enum Action {
        NOTIFY
    }

    /**
     * position is the changed item's adapter position, or -1 for the whole list.
     */
    public static class ProductAction {

        private final Action action;
        private final int position;

        public ProductAction(Action action, int position) {
            this.action = action;
            this.position = position;
        }
    }
}
