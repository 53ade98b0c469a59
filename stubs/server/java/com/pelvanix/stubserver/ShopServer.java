/*
 * Stands in for the shop server behind the app's rest/Api.java (the "mobileapi" web service), which
 * can't be had. A small in-memory server on the JDK's HTTP server and Gson, seeded from seed.json
 * beside this class: accounts and sessions, stores and regions, catalogue and search, the cart
 * (quote), addresses, checkout, orders with tracking and missing items. JSON keys are those of the
 * app's model classes (data/model).
 *
 * Transport: every route answers at /mobileapi/... and at /<storeCode>/mobileapi/...; parameters are
 * read from the query string and the form body together; the envelope is {code, msg, model}.
 * Sessions: a non-empty SID parameter names the session (and its cookie is set), else the
 * PELVANIX_SESSION cookie, else a new session is made and its cookie set. login, register and
 * activation bind the customer to that session and hand its id back as model.session.
 *
 * Activation: accounts made by register are active at once. An account that is not yet activated
 * (the seed holds one) answers login with code 2 (NOT_ACTIVATED) and no model; each customer keeps an
 * activation code, printed on the console (the SMS that can't be sent) and readable in the same JVM
 * through activationCode(mobile), and customer/resendactivation sends a new one in its place;
 * GET /mobileapi/customer/activation?phone_number=&code= with it activates the account and logs it in
 * on the current session.
 *
 * Missing items: a product with "short_alternatives" in the seed is short at packing; an order that
 * holds it is pending_missing, and getorder lists only those lines with their alts until
 * order/missingSelection substitutes, removes or cancels.
 *
 * Start: ShopServer.start(port) (0 = a free port), or main with the port as first argument (8080).
 */
package com.pelvanix.stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShopServer {

    /** login code for a right password on an account that is not yet activated. */
    public static final int NOT_ACTIVATED = 2;

    private static final String COOKIE = "PELVANIX_SESSION";
    private static final String DEFAULT_STORE = "mishrif";
    private static final double MAX_KM = 50;
    private static final Pattern PRODUCT_KEY = Pattern.compile("product\\[(\\d+)\\]");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] ADDRESS_FIELDS = {"addressname", "street", "region_id", "block", "judda", "house",
            "building", "floor", "type", "direction", "telephone", "firstname", "lastname", "lat", "lng"};
    private static final String[] STEPS = {"pending", "collecting", "pending_missing", "collected", "out_for_delivery", "complete"};
    private static final Map<String, String> LABELS = new LinkedHashMap<>();
    static {
        String[] l = {"pending", "Pending", "collecting", "Collecting", "pending_missing", "Missing items",
                "collected", "Collected", "out_for_delivery", "Out for delivery", "complete", "Delivered", "canceled", "Canceled"};
        for (int i = 0; i < l.length; i += 2) LABELS.put(l[i], l[i + 1]);
    }
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final byte[] PNG = placeholderPng();

    // ---- seed and state ----

    static class Region { int id; String en, ar; double lat, lng; transient City city; }
    static class City { String id, en, ar; List<Region> regions; }
    static class Store {
        String id, code, en, ar, type, color, minValue, deliveryFee, operationFee, operationFeeBelow, freeDeliveryOver;
        boolean active, loyalty, contribution;
        List<String> payments;
        List<Integer> regions;
    }
    static class Category { String id, parent, en, ar; }
    static class Prod {
        String id, sku, en, ar, price, special, desc;
        int stock, sold;
        List<String> cats = new ArrayList<>(), related = new ArrayList<>(), shortAlternatives = new ArrayList<>();
        double finalPrice() { return num(special != null ? special : price); }
    }
    static class PayMethod { String code, title; }
    static class ShipMethod { String code, title; int days; List<List<String>> slots; }
    static class Coupon { String code, type, minSubtotal; double value; List<String> stores; int uses; }
    static class Customer {
        int id;
        String fullName, mobile, email, password, gender, stakeholder, createdAt;
        boolean activated;
        List<Map<String, String>> addresses = new ArrayList<>();
        transient String activationCode;
        transient long createdMillis, lastAddressMillis;
        transient Map<String, Quote> quotes = new HashMap<>();
    }
    static class Seed {
        int androidVersionCode;
        String offersCategory;
        List<City> cities;
        List<Store> stores;
        List<Category> categories;
        List<Prod> products;
        List<PayMethod> paymentMethods;
        List<ShipMethod> shippingMethods;
        List<Coupon> coupons;
        List<Customer> customers;
    }
    static class Session {
        final String sid;
        Customer customer;
        String store, lang = "en";
        double lat, lng;
        final Map<String, Quote> quotes = new HashMap<>();
        Session(String sid) { this.sid = sid; }
    }
    static class Quote {
        Map<String, Integer> lines = new LinkedHashMap<>();
        String addressId, shippingMethod, slotId, slotTitle, payment, coupon;
    }
    static class Line { String productId, sku, name; double price; int qty; }
    static class Order {
        int entityId;
        String orderId, storeCode, payment, shipping, loyaltyId, contributionId, coupon, cancelReason, status;
        Customer customer;
        LocalDateTime createdAt;
        List<Line> lines = new ArrayList<>();
        Map<String, List<String>> missing = new LinkedHashMap<>();
        boolean settled;
        Map<String, String> address;
        double subtotal, delivery, operation, discount;
        Map<String, LocalDateTime> reached = new LinkedHashMap<>();
        double grandTotal() { return subtotal + delivery + operation - discount; }
    }
    static class Totals { double subtotal, delivery, operation, discount, total; }

    /** One request: its parameters, session, store and the absolute base for image links. */
    final class Req {
        final HttpExchange ex;
        final Map<String, String> p;
        Session s;
        Store store;
        String base, newCookie;
        Req(HttpExchange ex, Map<String, String> p) { this.ex = ex; this.p = p; }
        String p(String key) { String v = p.get(key); return v == null ? "" : v.trim(); }
        String img() { return base + "/media/placeholder.png"; }
        String name(String en, String ar) { return "ar".equals(s.lang) && ar != null && !ar.isEmpty() ? ar : en; }
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Seed seed;
    private final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<Integer, Region> regions = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Prod> products = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> stock = new HashMap<>();
    private final Map<String, PayMethod> payMethods = new LinkedHashMap<>();
    /**
     * Customers, sessions and orders live only in these in-memory collections. Everything made
     * through the API is lost when the JVM stops, and each start begins again from seed.json.
     */
    private final List<Customer> customers = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Random random = new Random();
    private int nextCustomerId = 1, nextAddressId = 1, nextOrder = 100000001;

    private ShopServer(HttpServer http) {
        this.http = http;
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            seed = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (City c : seed.cities) for (Region r : c.regions) { r.city = c; regions.put(r.id, r); }
        for (Store s : seed.stores) stores.put(s.code, s);
        for (Category c : seed.categories) categories.put(c.id, c);
        for (Prod p : seed.products) products.put(p.id, p);
        for (PayMethod m : seed.paymentMethods) payMethods.put(m.code, m);
        for (Store s : seed.stores) {
            Map<String, Integer> m = new HashMap<>();
            for (Prod p : seed.products) m.put(p.id, p.stock);
            stock.put(s.code, m);
        }
        for (Customer c : seed.customers) {
            c.activationCode = newCode();
            c.quotes = new HashMap<>();
            for (Map<String, String> a : c.addresses) a.put("entity_id", String.valueOf(nextAddressId++));
            customers.add(c);
            nextCustomerId = Math.max(nextCustomerId, c.id + 1);
            if (!c.activated) log("activation code for " + c.mobile + ": " + c.activationCode);
        }
    }

    public static ShopServer start(int port) {
        try {
            // Bound to the loopback address only, so just clients on the same machine can reach
            // this server, unlike a public web service.
            ShopServer server = new ShopServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The activation code last sent (printed) to this mobile number, or null for an unknown number. */
    public synchronized String activationCode(String mobile) {
        Customer c = byMobile(mobile);
        return c == null ? null : c.activationCode;
    }

    /** The bare locations (lat, lng) that address/create has kept, one per session that has one. */
    public synchronized List<double[]> locations() {
        List<double[]> out = new ArrayList<>();
        for (Session s : sessions.values()) if (s.lat != 0 || s.lng != 0) out.add(new double[] {s.lat, s.lng});
        return out;
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in shop server at http://localhost:" + server.port() + "/");
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Every image link the server hands out points here. Logos, sliders, categories,
            // products and gallery entries all get the same generated grey square.
            if (path.equals("/media/placeholder.png")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            String[] seg = path.split("/");
            int i = seg.length > 2 && stores.containsKey(seg[1]) && !seg[1].equals("mobileapi") ? 2 : 1;
            if (seg.length < i + 2 || !seg[i].equals("mobileapi")) {
                send(ex, 404, "application/json; charset=utf-8", bytes(gen(404, "Unknown path " + path)));
                return;
            }
            String route = String.join("/", Arrays.copyOfRange(seg, i + 1, seg.length));
            Req r = new Req(ex, params(ex));
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "localhost:" + port());
            Object body;
            synchronized (this) {
                r.s = session(r);
                String code = i == 2 ? seg[1] : r.s.store == null ? DEFAULT_STORE : r.s.store;
                r.store = stores.getOrDefault(code, stores.get(DEFAULT_STORE));
                body = route(route, r);
            }
            if (r.newCookie != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.newCookie + "; Path=/");
            if (body == null) send(ex, 404, "application/json; charset=utf-8", bytes(gen(404, "Unknown route " + route)));
            else send(ex, 200, "application/json; charset=utf-8", bytes(body));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", bytes(gen(500, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private byte[] bytes(Object body) { return gson.toJson(body).getBytes(StandardCharsets.UTF_8); }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String query, Map<String, String> p) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!v.isEmpty() || !p.containsKey(k)) p.put(k, v);
        }
    }

    private Session session(Req r) {
        String sid = r.p("SID");
        Session s = sid.isEmpty() ? null : sessions.get(sid);
        String cookies = r.ex.getRequestHeaders().getFirst("Cookie");
        // a session named by SID becomes the client's cookie session too, so its calls without SID reach it
        if (s != null && (cookies == null || !cookies.contains(COOKIE + "=" + s.sid))) r.newCookie = s.sid;
        if (s == null) {
            if (cookies != null) for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) s = sessions.get(kv[1]);
            }
        }
        if (s == null) {
            s = new Session(UUID.randomUUID().toString().replace("-", ""));
            sessions.put(s.sid, s);
            r.newCookie = s.sid;
        }
        return s;
    }

    private Object route(String route, Req r) {
        switch (route) {
            case "customer/login": return login(r);
            case "customer/register": return register(r);
            case "customer/status": return r.s.customer == null ? res(1, "Not logged in", null) : res(0, "", account(r.s.customer, r.s));
            case "customer/updateAccount": return updateAccount(r);
            case "customer/updatePassword": return updatePassword(r);
            case "customer/logout": r.s.customer = null; return gen(0, "Logged out");
            case "customer/forgotpwd": return forgotPassword(r);
            case "customer/activation": return activate(r);
            case "customer/resendactivation": return resendActivation(r);
            case "store/setLanguage": return setLanguage(r);
            case "store/stores": return stores(r);
            case "store/setStore": return setStore(r);
            case "store/storeInfo": return storeInfo(r, true);
            case "store/regionsList": return res(0, "", cities(r));
            case "address/getRegionsList":
                return o("code", 0, "msg", "", "regions", regions.values().stream().map(g -> region(g, r)).collect(Collectors.toList()));
            case "ads": return o("code", 0, "msg", "", "ads", o("time", 5, "image", r.img(), "active", "1"));
            case "index/home": return home(r);
            case "products/getCategories": return getCategories(r);
            case "products/getProductByCategory": return productsByCategory(r);
            case "products/getProduct": return productDetail(r);
            case "search/index": return search(r);
            case "cart/add": return cartAdd(r);
            case "cart/getCartInfo": return cartInfo(r);
            case "cart/getQty": return res(0, "", o("items_qty", quote(r).lines.values().stream().mapToInt(Integer::intValue).sum()));
            case "cart/update": return cartUpdate(r, intOr(r.p("qty"), 0));
            case "cart/removeCart": return cartUpdate(r, 0);
            case "cart/useCoupon": return useCoupon(r);
            case "address/getAddressList": return addressList(r);
            case "address/getAddress": return getAddress(r);
            case "address/create": return saveAddress(r);
            case "address/delete": return deleteAddress(r);
            case "checkout/setShipping": return setShipping(r);
            case "checkout/getShippingMethodsList": return shippingMethods(r);
            case "checkout/setShippingMethod": return setShippingMethod(r);
            case "checkout/setPayMethod": return setPayMethod(r);
            case "checkout/saveOrder": return saveOrder(r);
            case "order/getorderlist": return orderList(r);
            case "order/getorder": return orderDetail(r);
            case "order/getordertotals": return orderTotals(r);
            case "order/missingSelection": return missingSelection(r);
            default: return null;
        }
    }

    // ---- accounts ----

    private Object login(Req r) {
        Customer c = byMobile(r.p("username"));
        if (c == null || !c.password.equals(r.p.get("password"))) return res(1, "Wrong mobile number or password", null);
        if (!c.activated) {
            log("activation code for " + c.mobile + ": " + c.activationCode);
            return res(NOT_ACTIVATED, "Your account is not activated yet. Enter the code we sent by SMS.", null);
        }
        bind(r.s, c);
        return res(0, "", account(c, r.s));
    }

    private Object register(Req r) {
        String mobile = r.p("mobile"), email = r.p("email"), password = r.p.getOrDefault("password", "");
        String name = r.p("full_name").replaceAll("\\s+", " "), gender = r.p("gender");
        if (!mobile.matches("[0-9]{8}")) return res(1, "The mobile number must have 8 digits", null);
        if (!EMAIL.matcher(email).matches()) return res(1, "Please enter a valid email address", null);
        if (name.isEmpty() || password.isEmpty()) return res(1, "Please enter your name and a password", null);
        if (!gender.equals("1") && !gender.equals("2")) return res(1, "Please choose a gender", null);
        Customer c = byMobile(mobile);
        if (c != null) {
            // the same request sent again after a transport failure
            if (c.password.equals(password) && c.email.equalsIgnoreCase(email) && System.currentTimeMillis() - c.createdMillis < 10_000) {
                bind(r.s, c);
                return res(0, "Account created", account(c, r.s));
            }
            return res(1, "Mobile number already registered", null);
        }
        for (Customer other : customers) if (other.email.equalsIgnoreCase(email)) return res(1, "Email already registered", null);
        c = new Customer();
        c.id = nextCustomerId++;
        c.fullName = name;
        c.mobile = mobile;
        c.email = email;
        c.password = password;
        c.gender = gender;
        c.stakeholder = r.p("stakeholder");
        c.createdAt = LocalDate.now().format(DAY);
        c.createdMillis = System.currentTimeMillis();
        c.activated = true;
        c.activationCode = newCode();
        customers.add(c);
        bind(r.s, c);
        return res(0, "Account created", account(c, r.s));
    }

    private Object updateAccount(Req r) {
        Customer c = r.s.customer;
        if (c == null) return res(1, "Please log in", null);
        String mobile = r.p.containsKey("mobile") ? r.p("mobile") : c.mobile;
        String email = r.p.containsKey("email") ? r.p("email") : c.email;
        String name = r.p.containsKey("full_name") ? r.p("full_name").replaceAll("\\s+", " ") : c.fullName;
        String gender = r.p.containsKey("gender") ? r.p("gender") : c.gender;
        if (!mobile.matches("[0-9]{8}")) return res(1, "The mobile number must have 8 digits", null);
        if (!EMAIL.matcher(email).matches()) return res(1, "Please enter a valid email address", null);
        if (name.isEmpty()) return res(1, "Please enter your name", null);
        if (!gender.equals("1") && !gender.equals("2")) return res(1, "Please choose a gender", null);
        for (Customer other : customers) {
            if (other != c && other.mobile.equals(mobile)) return res(1, "Mobile number already registered", null);
            if (other != c && other.email.equalsIgnoreCase(email)) return res(1, "Email already registered", null);
        }
        c.mobile = mobile;
        c.email = email;
        c.fullName = name;
        c.gender = gender;
        if (r.p.containsKey("stakeholder")) c.stakeholder = r.p("stakeholder");
        return res(0, "Profile saved", account(c, r.s));
    }

    private Object updatePassword(Req r) {
        Customer c = r.s.customer;
        if (c == null) return gen(1, "Please log in");
        if (!c.password.equals(r.p.get("password"))) return gen(1, "The current password is wrong");
        String next = r.p.getOrDefault("new_password", "");
        if (next.length() < 6) return gen(1, "The new password must have at least 6 characters");
        c.password = next;
        return gen(0, "Password changed");
    }

    private Object forgotPassword(Req r) {
        Customer c = byMobile(r.p("phone_number"));
        if (c == null) return gen(1, "Invalid mobile number");
        // The new six-digit password is only printed on the console through log. No message
        // reaches the phone, although the answer says one was sent.
        c.password = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        log("new password for " + c.mobile + ": " + c.password);
        return gen(0, "A new password has been sent to your mobile number");
    }

    private Object activate(Req r) {
        Customer c = byMobile(r.p("phone_number"));
        if (c == null) return res(1, "Invalid mobile number", null);
        if (!c.activationCode.equals(r.p("code"))) return res(1, "Wrong activation code", null);
        c.activated = true;
        bind(r.s, c);
        return res(0, "Account activated", account(c, r.s));
    }

    private Object resendActivation(Req r) {
        Customer c = byMobile(r.p("phone_number"));
        if (c == null) return gen(1, "Invalid mobile number");
        if (c.activated) return gen(1, "This account is already activated");
        String sent = c.activationCode;
        while (c.activationCode.equals(sent)) c.activationCode = newCode();
        log("activation code for " + c.mobile + ": " + c.activationCode);
        return gen(0, "The activation code has been sent again");
    }

    /** Logs the customer in on this session; the guest's non-empty carts follow the customer. */
    private void bind(Session s, Customer c) {
        for (Map.Entry<String, Quote> e : s.quotes.entrySet()) {
            Quote mine = c.quotes.get(e.getKey());
            if (!e.getValue().lines.isEmpty() && (mine == null || mine.lines.isEmpty())) c.quotes.put(e.getKey(), e.getValue());
        }
        s.quotes.clear();
        s.customer = c;
    }

    private Map<String, Object> account(Customer c, Session s) {
        String id = String.valueOf(c.id);
        return o("entity_id", id, "name", c.fullName, "session", s.sid, "mobile", c.mobile, "email", c.email,
                "account_details", o("entity_id", id, "created_at", c.createdAt, "mobile", c.mobile, "gender", c.gender,
                        "stakeholder", c.stakeholder == null ? "" : c.stakeholder));
    }

    private Customer byMobile(String mobile) {
        for (Customer c : customers) if (c.mobile.equals(mobile)) return c;
        return null;
    }

    // ---- stores and regions ----

    private Object setLanguage(Req r) {
        String lang = r.p("lang");
        if (!lang.equals("en") && !lang.equals("ar")) return gen(1, "Unknown language");
        r.s.lang = lang;
        return gen(0, "");
    }

    private Object stores(Req r) {
        double lat = num(r.p("lat")), lng = num(r.p("lng"));
        Region best = null;
        double bestKm = MAX_KM;
        for (Region g : regions.values()) {
            double km = km(lat, lng, g.lat, g.lng);
            if (km <= bestKm) { best = g; bestKm = km; }
        }
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        if (best != null) {
            for (Store st : stores.values()) {
                if (st.regions.contains(best.id)) groups.computeIfAbsent(st.type, k -> new ArrayList<>()).add(storeItem(st, r));
            }
        }
        List<Object> out = new ArrayList<>();
        groups.forEach((label, list) -> out.add(o("label", label, "stores_list", list)));
        return o("code", 0, "msg", best == null ? "No store delivers to this location" : "", "stores", out);
    }

    private Map<String, Object> storeItem(Store st, Req r) {
        return o("store_id", st.id, "store_code", st.code, "store_name", r.name(st.en, st.ar), "type", st.type, "logo", r.img(),
                "active", st.active, "store_color", st.color, "min_value", st.minValue, "loyalty_card_id", st.loyalty);
    }

    private Object setStore(Req r) {
        Store st = stores.get(r.p("store"));
        if (st == null) return res(1, "Unknown store", null);
        r.s.store = st.code;
        if (r.p("lang").equals("en") || r.p("lang").equals("ar")) r.s.lang = r.p("lang");
        return res(0, "", r.s.customer == null ? null : account(r.s.customer, r.s));
    }

    private Map<String, Object> storeInfo(Req r, boolean envelope) {
        Map<String, Object> info = o("store_id", r.store.id, "store_code", r.store.code, "store_name", r.name(r.store.en, r.store.ar),
                "logo", r.img());
        if (envelope) { info.put("code", 0); info.put("msg", ""); }
        return info;
    }

    private List<Object> cities(Req r) {
        List<Object> out = new ArrayList<>();
        for (City c : seed.cities) {
            out.add(o("city_id", c.id, "name", r.name(c.en, c.ar), "model", c.regions.stream().map(g -> region(g, r)).collect(Collectors.toList())));
        }
        return out;
    }

    private Map<String, Object> region(Region g, Req r) { return o("region_id", g.id, "name", r.name(g.en, g.ar)); }

    // ---- catalogue ----

    private Object home(Req r) {
        Customer c = r.s.customer;
        List<Prod> sellers = products.values().stream().filter(p -> p.sold > 0)
                .sorted(Comparator.comparingInt((Prod p) -> p.sold).reversed()).limit(6).collect(Collectors.toList());
        List<Prod> offers = products.values().stream().filter(p -> p.special != null).collect(Collectors.toList());
        return res(0, "", o(
                "categories", categories.values().stream().filter(k -> k.parent.isEmpty()).map(k -> category(k, r)).collect(Collectors.toList()),
                "best_seller", productModels(sellers, r),
                "best_offers", productModels(offers, r),
                "store_info", storeInfo(r, false),
                "offers_main_category", o("category_id", seed.offersCategory, "image", r.img()),
                "account_info", c == null ? o("code", 1, "msg", "Not logged in", "model", null) : o("code", 0, "msg", "", "model", account(c, r.s)),
                "top_slider", Arrays.asList(o("image", r.img()), o("image", r.img()))));
    }

    private Object getCategories(Req r) {
        String id = r.p("category_id");
        if (id.isEmpty()) {
            return res(0, "", categories.values().stream().filter(k -> k.parent.isEmpty()).map(k -> category(k, r)).collect(Collectors.toList()));
        }
        Category k = categories.get(id);
        return k == null ? res(1, "Unknown category", Collections.emptyList()) : res(0, "", Collections.singletonList(category(k, r)));
    }

    private Map<String, Object> category(Category k, Req r) {
        List<Object> subs = new ArrayList<>();
        for (Category sub : categories.values()) if (sub.parent.equals(k.id)) subs.add(o("name", r.name(sub.en, sub.ar), "category_id", sub.id));
        return o("category_id", k.id, "name", r.name(k.en, k.ar), "image_url", r.img(), "thumbnail_url", r.img(),
                "count", inCategory(k.id).size(), "sub_categories", subs);
    }

    /** Products of the category and of every category below it. */
    private List<Prod> inCategory(String id) {
        List<Prod> out = new ArrayList<>();
        for (Prod p : products.values()) {
            for (String cat : p.cats) {
                Category k = categories.get(cat);
                while (k != null && !k.id.equals(id)) k = categories.get(k.parent);
                if (k != null) { out.add(p); break; }
            }
        }
        return out;
    }

    private Object productsByCategory(Req r) {
        List<Prod> list = inCategory(r.p("category_id"));
        Comparator<Prod> by;
        switch (r.p("order")) {
            case "entity_id": by = Comparator.comparingInt(p -> Integer.parseInt(p.id)); break;
            case "name": by = Comparator.comparing(p -> r.name(p.en, p.ar)); break;
            case "price": by = Comparator.comparingDouble(Prod::finalPrice); break;
            default: by = null;
        }
        if (by != null) list.sort(r.p("dir").equalsIgnoreCase("desc") ? by.reversed() : by);
        return res(0, "", productModels(page(list, r), r));
    }

    private Object search(Req r) {
        String q = r.p("q").toLowerCase(Locale.ROOT);
        List<Prod> list = new ArrayList<>();
        if (!q.isEmpty()) for (Prod p : products.values()) {
            if (p.en.toLowerCase(Locale.ROOT).contains(q) || p.ar.contains(q) || p.sku.toLowerCase(Locale.ROOT).contains(q)) list.add(p);
        }
        // no match at all: an error with no model (the app shows its empty view); past the last page: []
        if (list.isEmpty()) return res(1, "No products found", null);
        return res(0, "", productModels(page(list, r), r));
    }

    private static <T> List<T> page(List<T> list, Req r) {
        int page = Math.max(1, intOr(r.p("page"), 1)), limit = intOr(r.p("limit"), 20);
        if (limit <= 0) limit = 20;
        long from = (long) (page - 1) * limit;
        return from >= list.size() ? Collections.emptyList() : list.subList((int) from, (int) Math.min(list.size(), from + limit));
    }

    private Object productDetail(Req r) {
        Prod p = products.get(r.p("product_id"));
        if (p == null) return res(1, "Product not found", null);
        // The query parameters only make the two gallery URLs differ; handle ignores the query for
        // this path and serves the same placeholder for both.
        List<String> gallery = Arrays.asList(r.img() + "?product=" + p.id + "&n=1", r.img() + "?product=" + p.id + "&n=2");
        List<Prod> related = p.related.stream().map(products::get).filter(x -> x != null).collect(Collectors.toList());
        return res(0, "", o("entity_id", p.id, "name", r.name(p.en, p.ar), "price", money(p.finalPrice()), "description", p.desc,
                "image_url", r.img(), "url_key", urlKey(p), "media_gallery", gallery, "related_products", productModels(related, r)));
    }

    private List<Object> productModels(List<Prod> list, Req r) {
        List<Object> out = new ArrayList<>();
        for (Prod p : list) {
            out.add(o("entity_id", p.id, "name", r.name(p.en, p.ar), "price", money(p.finalPrice()), "image_url", r.img(),
                    "url_key", urlKey(p), "sku", p.sku, "symbol", "KWD", "final_price_with_tax", money(p.finalPrice()),
                    "regular_price_with_tax", money(num(p.price)), "stock_level", stockOf(r.store, p.id)));
        }
        return out;
    }

    private static String urlKey(Prod p) { return p.en.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }

    private int stockOf(Store st, String productId) { return stock.get(st.code).getOrDefault(productId, 0); }

    // ---- cart ----

    private Quote quote(Req r) {
        Map<String, Quote> quotes = r.s.customer != null ? r.s.customer.quotes : r.s.quotes;
        return quotes.computeIfAbsent(r.store.code, k -> new Quote());
    }

    private Object cartAdd(Req r) {
        Customer c = r.s.customer;
        if (c == null) return res(1, "Please log in to use the cart", cartModel(r, new Quote(), null));
        Quote q = quote(r);
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            Matcher m = PRODUCT_KEY.matcher(e.getKey());
            int qty = intOr(e.getValue().trim(), 0);
            if (m.matches() && qty > 0 && products.containsKey(m.group(1))) lines.put(m.group(1), qty);
        }
        List<Object> shortItems = new ArrayList<>();
        List<String> shortNames = new ArrayList<>();
        for (Map.Entry<String, Integer> e : new ArrayList<>(lines.entrySet())) {
            if (e.getValue() > stockOf(r.store, e.getKey())) {
                Prod p = products.get(e.getKey());
                shortItems.add(cartItem(p, e.getValue(), r));
                shortNames.add(r.name(p.en, p.ar));
                lines.remove(e.getKey());
            }
        }
        q.lines = lines;
        String addressId = r.p("address_id");
        if (address(c, addressId) != null) {
            q.addressId = addressId;
        } else if (address(c, q.addressId) == null) {
            q.addressId = null;
            for (Map<String, String> a : c.addresses) if (served(r.store, a)) q.addressId = a.get("entity_id");
        }
        if (!shortItems.isEmpty()) return res(3, String.join(", ", shortNames) + " out of stock", cartModel(r, q, shortItems));
        if (!r.store.active) return res(4, "Store is currently closed", cartModel(r, q, null));
        return res(0, "", cartModel(r, q, null));
    }

    private Object cartInfo(Req r) {
        if (r.s.customer == null) return res(1, "Please log in to use the cart", cartModel(r, new Quote(), null));
        return res(0, "", cartModel(r, quote(r), null));
    }

    private Object cartUpdate(Req r, int qty) {
        if (r.s.customer == null) return res(1, "Please log in to use the cart", cartModel(r, new Quote(), null));
        Quote q = quote(r);
        String id = r.p("cart_item_id");
        if (!q.lines.containsKey(id)) return res(1, "This product is not in the cart", cartModel(r, q, null));
        if (qty > stockOf(r.store, id)) return res(3, r.name(products.get(id).en, products.get(id).ar) + " out of stock", cartModel(r, q, null));
        if (qty <= 0) q.lines.remove(id);
        else q.lines.put(id, qty);
        return res(0, "", cartModel(r, q, null));
    }

    private Map<String, Object> cartModel(Req r, Quote q, List<Object> items) {
        Totals t = totals(r.store, q);
        if (items == null) {
            items = new ArrayList<>();
            for (Map.Entry<String, Integer> e : q.lines.entrySet()) items.add(cartItem(products.get(e.getKey()), e.getValue(), r));
        }
        Map<String, String> address = r.s.customer == null ? null : address(r.s.customer, q.addressId);
        List<Object> methods = new ArrayList<>();
        for (String code : r.store.payments) {
            PayMethod m = payMethods.get(code);
            methods.add(o("code", m.code, "title", m.title, "selected", code.equals(q.payment)));
        }
        return o("cart_items", items, "subtotal", money(t.subtotal), "total", money(t.total), "delivery_fee", money(t.delivery),
                "operation_fee", money(t.operation), "discount", money(t.discount), "address", address == null ? null : addressJson(address, r),
                "delivery_times", q.slotId == null ? null : o("deliverytime_id", q.slotId, "title", q.slotTitle),
                "payment_methods", methods, "provide_loyalty_card", r.store.loyalty, "provide_contribution_number", r.store.contribution);
    }

    private Map<String, Object> cartItem(Prod p, int qty, Req r) {
        return o("item_id", p.id, "item_title", r.name(p.en, p.ar), "qty", qty, "item_price", p.finalPrice());
    }

    private Totals totals(Store st, Quote q) {
        Totals t = new Totals();
        for (Map.Entry<String, Integer> e : q.lines.entrySet()) t.subtotal += products.get(e.getKey()).finalPrice() * e.getValue();
        t.subtotal = round(t.subtotal);
        Coupon cp = coupon(q.coupon, st, t.subtotal);
        boolean freeDelivery = t.subtotal == 0 || (cp != null && cp.type.equals("free_delivery"))
                || (num(st.freeDeliveryOver) > 0 && t.subtotal >= num(st.freeDeliveryOver));
        t.delivery = freeDelivery ? 0 : num(st.deliveryFee);
        t.operation = t.subtotal > 0 && t.subtotal < num(st.operationFeeBelow) ? num(st.operationFee) : 0;
        t.discount = discount(cp, t.subtotal);
        t.total = round(t.subtotal + t.delivery + t.operation - t.discount);
        return t;
    }

    /** The coupon with this code if it may be used in this store at this subtotal, else null. */
    private Coupon coupon(String code, Store st, double subtotal) {
        if (code == null) return null;
        for (Coupon c : seed.coupons) {
            if (c.code.equalsIgnoreCase(code) && c.uses > 0 && (c.stores.isEmpty() || c.stores.contains(st.code))
                    && subtotal >= num(c.minSubtotal)) return c;
        }
        return null;
    }

    private static double discount(Coupon c, double subtotal) {
        if (c == null) return 0;
        if (c.type.equals("percent")) return round(subtotal * c.value / 100);
        return c.type.equals("fixed") ? Math.min(c.value, subtotal) : 0;
    }

    private Object useCoupon(Req r) {
        if (r.s.customer == null) return res(1, "Please log in", null);
        Quote q = quote(r);
        Coupon cp = coupon(r.p("coupon_code"), r.store, totals(r.store, q).subtotal);
        if (cp == null) return res(1, "Invalid promo code", null);
        q.coupon = cp.code;
        return res(0, "Promo code applied", cartModel(r, q, null));
    }

    // ---- addresses ----

    private Map<String, String> address(Customer c, String id) {
        if (id == null || id.isEmpty()) return null;
        for (Map<String, String> a : c.addresses) if (id.equals(a.get("entity_id"))) return a;
        return null;
    }

    private boolean served(Store st, Map<String, String> a) { return st.regions.contains(intOr(a.get("region_id"), -1)); }

    private Map<String, Object> addressJson(Map<String, String> a, Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("entity_id", a.get("entity_id"));
        // an empty field goes out as null, which the app reads as "not given" (AddressFragment.fillAddressDetails)
        for (String k : ADDRESS_FIELDS) out.put(k, a.getOrDefault(k, "").isEmpty() ? null : a.get(k));
        Region g = regions.get(intOr(a.get("region_id"), -1));
        out.put("region", g == null ? "" : r.name(g.en, g.ar));
        out.put("city", g == null ? "" : r.name(g.city.en, g.city.ar));
        out.put("lat", coordinate(a.get("lat")));
        out.put("lng", coordinate(a.get("lng")));
        return out;
    }

    private Object addressList(Req r) {
        Customer c = r.s.customer;
        if (c == null) return res(1, "Please log in", Collections.emptyList());
        List<Object> out = new ArrayList<>();
        for (int i = c.addresses.size() - 1; i >= 0; i--) out.add(addressJson(c.addresses.get(i), r));
        return res(0, "", out);
    }

    private Object getAddress(Req r) {
        Map<String, String> a = r.s.customer == null ? null : address(r.s.customer, r.p("address_id"));
        return a == null ? res(1, "Address not found", null) : res(0, "", addressJson(a, r));
    }

    private Object saveAddress(Req r) {
        Customer c = r.s.customer;
        String id = r.p("address_book_id");
        if (id.isEmpty() && r.p("addressname").isEmpty() && r.p("street").isEmpty() && r.p("block").isEmpty() && r.p("region_id").isEmpty()) {
            // a bare location (guest map pick, or right after register): kept as the session's delivery location
            r.s.lat = num(r.p("lat"));
            r.s.lng = num(r.p("lng"));
            return res(0, "Location saved", null);
        }
        if (c == null) return res(1, "Please log in to save an address", null);
        if (r.p.containsKey("region_id") && !regions.containsKey(intOr(r.p("region_id"), -1))) return res(1, "Please choose an area", null);
        if (!id.isEmpty()) {
            Map<String, String> a = address(c, id);
            if (a == null) return res(1, "Address not found", null);
            for (String k : ADDRESS_FIELDS) if (r.p.containsKey(k)) a.put(k, r.p(k));
            return res(0, "Address saved", null);
        }
        if (r.p("addressname").isEmpty() || r.p("block").isEmpty() || r.p("street").isEmpty() || r.p("region_id").isEmpty()
                || (r.p("building").isEmpty() && r.p("house").isEmpty())) {
            return res(1, "Please fill in the address name, area, block, street and house or building", null);
        }
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : ADDRESS_FIELDS) a.put(k, r.p(k));
        if (!c.addresses.isEmpty() && System.currentTimeMillis() - c.lastAddressMillis < 10_000) {
            // the same request sent again after a transport failure
            Map<String, String> last = new LinkedHashMap<>(c.addresses.get(c.addresses.size() - 1));
            last.remove("entity_id");
            if (last.equals(a)) return res(0, "Address saved", null);
        }
        a.put("entity_id", String.valueOf(nextAddressId++));
        c.addresses.add(a);
        c.lastAddressMillis = System.currentTimeMillis();
        return res(0, "Address saved", null);
    }

    private Object deleteAddress(Req r) {
        Customer c = r.s.customer;
        String id = r.p("address_id").isEmpty() ? r.p("entity_id") : r.p("address_id");
        Map<String, String> a = c == null ? null : address(c, id);
        if (a == null) return gen(1, "Address not found");
        c.addresses.remove(a);
        for (Quote q : c.quotes.values()) if (id.equals(q.addressId)) q.addressId = null;
        return gen(0, "Address deleted");
    }

    // ---- checkout ----

    private Object setShipping(Req r) {
        Customer c = r.s.customer;
        if (c == null) return res(1, "Please log in", null);
        Map<String, String> a = address(c, r.p("shipping_address_id"));
        if (a == null) return res(1, "Address not found", null);
        if (!served(r.store, a)) return res(1, "We don't deliver to this area from this store", null);
        Quote q = quote(r);
        q.addressId = a.get("entity_id");
        return res(0, "", cartModel(r, q, null));
    }

    private Object shippingMethods(Req r) {
        List<Object> out = new ArrayList<>();
        for (ShipMethod m : seed.shippingMethods) {
            List<Object> times = new ArrayList<>();
            slots(m).forEach((id, title) -> times.add(o("deliverytime_id", id, "title", title)));
            out.add(o("code", m.code, "title", m.title, "delivery_times", times));
        }
        return res(0, "", out);
    }

    /** The method's delivery slots still to come: id (date-start) to title. */
    private static Map<String, String> slots(ShipMethod m) {
        Map<String, String> out = new LinkedHashMap<>();
        LocalDateTime now = LocalDateTime.now();
        for (int day = 0; day < m.days; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            for (List<String> slot : m.slots) {
                if (!date.atTime(LocalTime.parse(slot.get(0))).isAfter(now)) continue;
                String when = day == 0 ? "Today" : day == 1 ? "Tomorrow" : date.format(DAY);
                String id = date.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + slot.get(0).replace(":", "");
                out.put(id, when + " " + slot.get(0) + "-" + slot.get(1));
            }
        }
        return out;
    }

    private ShipMethod shipMethod(String code) {
        for (ShipMethod m : seed.shippingMethods) if (m.code.equals(code)) return m;
        return null;
    }

    private Object setShippingMethod(Req r) {
        if (r.s.customer == null) return gen(1, "Please log in");
        ShipMethod m = shipMethod(r.p("shipping_method"));
        if (m == null) return gen(1, "Unknown shipping method");
        String title = slots(m).get(r.p("deliverytime_id"));
        if (title == null) return gen(1, "This delivery time is no longer available");
        Quote q = quote(r);
        q.shippingMethod = m.code;
        q.slotId = r.p("deliverytime_id");
        q.slotTitle = title;
        return gen(0, "");
    }

    private Object setPayMethod(Req r) {
        if (r.s.customer == null) return gen(1, "Please log in");
        String code = r.p("payment[method]");
        if (!r.store.payments.contains(code)) return gen(1, "This payment method is not available");
        quote(r).payment = code;
        return gen(0, "");
    }

    private Object saveOrder(Req r) {
        Customer c = r.s.customer;
        if (c == null) return res(1, "Please log in", null);
        Store st = r.store;
        Quote q = quote(r);
        if (q.lines.isEmpty()) return res(1, "Your cart is empty", null);
        for (Map.Entry<String, Integer> e : q.lines.entrySet()) {
            Prod p = products.get(e.getKey());
            if (e.getValue() > stockOf(st, p.id)) return res(1, r.name(p.en, p.ar) + " is out of stock", null);
        }
        if (!st.active) return res(1, "Store is currently closed", null);
        ShipMethod m = shipMethod(q.shippingMethod);
        if (m == null || q.slotId == null || !slots(m).containsKey(q.slotId)) return res(1, "Please choose a delivery time", null);
        if (q.payment == null || !st.payments.contains(q.payment)) return res(1, "Please choose a payment method", null);
        Map<String, String> a = address(c, q.addressId);
        if (a == null) return res(1, "Please choose a delivery address", null);
        if (!served(st, a)) return res(1, "We don't deliver to this area from this store", null);
        Totals t = totals(st, q);
        if (t.subtotal < num(st.minValue)) return res(1, "The minimum order for this store is " + st.minValue + " KWD", null);

        Order o = new Order();
        o.entityId = orders.size() + 1;
        o.orderId = String.valueOf(nextOrder++);
        o.customer = c;
        o.storeCode = st.code;
        o.createdAt = LocalDateTime.now();
        for (Map.Entry<String, Integer> e : q.lines.entrySet()) {
            Prod p = products.get(e.getKey());
            Line line = new Line();
            line.productId = p.id;
            line.sku = p.sku;
            line.name = p.en;
            line.price = p.finalPrice();
            line.qty = e.getValue();
            o.lines.add(line);
            stock.get(st.code).merge(p.id, -line.qty, Integer::sum);
            p.sold += line.qty;
            if (!p.shortAlternatives.isEmpty()) o.missing.put(p.id, p.shortAlternatives);
        }
        o.address = new LinkedHashMap<>(a);
        o.shipping = m.title + " " + q.slotTitle;
        o.payment = q.payment;
        o.loyaltyId = r.p("loyalty_id");
        o.contributionId = r.p("contribution_id");
        Coupon cp = coupon(q.coupon, st, t.subtotal);
        if (cp != null) { cp.uses--; o.coupon = cp.code; }
        o.subtotal = t.subtotal;
        o.delivery = t.delivery;
        o.operation = t.operation;
        o.discount = t.discount;
        o.reached.put("pending", o.createdAt);
        if (o.missing.isEmpty()) {
            // Nothing in this server moves an order on from here except missingSelection, which
            // sets collecting or canceled. Collected, out_for_delivery and complete are never
            // reached, so tracking lists those steps with an empty date and time.
            o.status = "pending";
        } else {
            // packing found a line short: the customer is asked for alternatives
            o.reached.put("collecting", o.createdAt);
            o.reached.put("pending_missing", o.createdAt);
            o.status = "pending_missing";
        }
        orders.add(o);
        q.lines = new LinkedHashMap<>();
        q.coupon = null;
        q.shippingMethod = q.slotId = q.slotTitle = null;
        return res(0, "Order placed", o("increment_id", o.orderId, "entity_id", String.valueOf(o.entityId), "status", o.status,
                "created_at", o.createdAt.format(STAMP), "grand_total", round(o.grandTotal()), "subtotal", o.subtotal));
    }

    // ---- orders ----

    private List<Order> ordersOf(Customer c) {
        List<Order> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).customer == c) out.add(orders.get(i));
        return out;
    }

    private Order order(Req r) {
        String id = r.p("order_id");
        for (Order o : orders) if (o.orderId.equals(id) && (r.s.customer == null || o.customer == r.s.customer)) return o;
        return null;
    }

    private Object orderList(Req r) {
        Customer c = r.s.customer;
        if (c == null) return res(1, "Please log in", Collections.emptyList());
        boolean missingOnly = r.p("missing").equals("true");
        List<Object> out = new ArrayList<>();
        for (Order o : ordersOf(c)) {
            if (missingOnly && !o.status.equals("pending_missing")) continue;
            Store st = stores.get(o.storeCode);
            out.add(o("entity_id", String.valueOf(o.entityId), "order_id", o.orderId, "status", LABELS.get(o.status),
                    "created_at", o.createdAt.format(STAMP), "total_qty_ordered", o.lines.stream().mapToInt(l -> l.qty).sum(),
                    "grand_total", money(o.grandTotal()), "subtotal", money(o.subtotal), "shipping_amount", money(o.delivery + o.operation),
                    "tax_amount", money(0), "discount_amount", money(o.discount), "symbol", "KWD", "store", r.name(st.en, st.ar),
                    "store_code", st.code, "logo", r.img(), "shipping_address_name", o.address.get("addressname")));
        }
        return res(0, "", out);
    }

    private Object orderDetail(Req r) {
        if (r.s.customer == null) return res(1, "Please log in", null);
        Order o = order(r);
        if (o == null) return res(1, "Order not found", null);
        Store st = stores.get(o.storeCode);
        List<Object> items = new ArrayList<>();
        for (Line l : o.lines) {
            List<String> alts = o.status.equals("pending_missing") ? o.missing.get(l.productId) : null;
            if (o.status.equals("pending_missing") && alts == null) continue;
            List<Object> altJson = new ArrayList<>();
            if (alts != null) for (String id : alts) {
                Prod p = products.get(id);
                altJson.add(o("product_id", p.id, "name", r.name(p.en, p.ar), "price", money(p.finalPrice()), "pic_url", r.img(), "selected", false));
            }
            Prod p = products.get(l.productId);
            items.add(o("product_id", l.productId, "name", r.name(l.name, p.ar), "sku", l.sku, "price", money(l.price),
                    "qty", String.valueOf(l.qty), "pic_url", r.img(), "alts", altJson));
        }
        Map<String, Object> address = addressJson(o.address, r);
        return res(0, "", o("symbol", "KWD", "address", o("shipping_address", address, "billing_address", address),
                "total_due", money(o.grandTotal()), "created_at", o.createdAt.format(STAMP), "base_discount_amount", money(o.discount),
                "store", r.name(st.en, st.ar), "shipping_amount", money(o.delivery + o.operation), "status", LABELS.get(o.status),
                "shipping_method", o.shipping, "subtotal", money(o.subtotal), "shipping_address_name", o.address.get("addressname"),
                "customer_name", o.customer.fullName, "grand_total", money(o.grandTotal()), "order_id", o.orderId,
                "can_ship", false, "items", items, "tracking", tracking(o), "store_code", st.code));
    }

    /** The normal steps (pending_missing only once reached), their date and time once reached; canceled ends the list. */
    private static List<Object> tracking(Order o) {
        List<Object> out = new ArrayList<>();
        List<String> steps = new ArrayList<>();
        for (String s : STEPS) if (!s.equals("pending_missing") || o.reached.containsKey(s)) steps.add(s);
        if (o.reached.containsKey("canceled")) {
            steps.removeIf(s -> !o.reached.containsKey(s));
            steps.add("canceled");
        }
        for (String s : steps) {
            LocalDateTime at = o.reached.get(s);
            out.add(o("status", s, "label", LABELS.get(s), "date", at == null ? "" : at.format(DAY), "time", at == null ? "" : at.format(TIME),
                    "order", out.size() + 1, "show_in_list", 1, "tracking_link", null));
        }
        return out;
    }

    private Object orderTotals(Req r) {
        Customer c = r.s.customer;
        if (c == null) return res(1, "Please log in", null);
        List<Order> mine = ordersOf(c);
        List<Order> missing = mine.stream().filter(o -> o.status.equals("pending_missing")).collect(Collectors.toList());
        return res(0, "", o("orders", mine.size(), "missing", missing.size(), "missing_id", missing.isEmpty() ? "" : missing.get(0).orderId,
                "android_version_code", seed.androidVersionCode));
    }

    private Object missingSelection(Req r) {
        Order o = order(r);
        if (o == null) return gen(1, "Order not found");
        if (!o.status.equals("pending_missing")) return o.settled ? gen(0, "Your choice has been saved") : gen(1, "This order has no missing items");
        LocalDateTime now = LocalDateTime.now();
        if (r.p("cancel").equals("true")) {
            for (Line l : o.lines) stock.get(o.storeCode).merge(l.productId, l.qty, Integer::sum);
            o.status = "canceled";
            o.cancelReason = r.p("reason");
            o.reached.put("canceled", now);
            o.settled = true;
            return gen(0, "Your order has been canceled");
        }
        for (Map.Entry<String, List<String>> e : o.missing.entrySet()) {
            String choice = r.p("product[" + e.getKey() + "]");
            if (choice.isEmpty()) return gen(1, "Please choose an alternative for every item");
            if (!choice.equals("false") && !e.getValue().contains(choice)) return gen(1, "Please choose one of the offered alternatives");
        }
        for (String id : o.missing.keySet()) {
            String choice = r.p("product[" + id + "]");
            Line line = o.lines.stream().filter(l -> l.productId.equals(id)).findFirst().get();
            if (choice.equals("false")) {
                o.lines.remove(line);
                continue;
            }
            Prod alt = products.get(choice);
            line.productId = alt.id;
            line.sku = alt.sku;
            line.name = alt.en;
            line.price = alt.finalPrice();
            stock.get(o.storeCode).merge(alt.id, -line.qty, Integer::sum);
        }
        o.subtotal = round(o.lines.stream().mapToDouble(l -> l.price * l.qty).sum());
        Coupon cp = null;
        for (Coupon c : seed.coupons) if (c.code.equals(o.coupon)) cp = c;
        o.discount = cp == null ? 0 : discount(cp, o.subtotal);
        o.missing.clear();
        o.settled = true;
        o.status = "collecting";
        return gen(0, "Your choice has been saved");
    }

    // ---- helpers ----

    private static Map<String, Object> o(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> res(int code, String msg, Object model) { return o("code", code, "msg", msg, "model", model); }

    private static Map<String, Object> gen(int code, String msg) { return o("code", code, "msg", msg); }

    private static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double round(double v) { return Math.round(v * 1000) / 1000.0; }

    private static String money(double v) { return String.format(Locale.US, "%.3f", v); }

    private static String coordinate(String v) { return BigDecimal.valueOf(num(v)).stripTrailingZeros().toPlainString(); }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String newCode() { return String.format(Locale.ROOT, "%04d", random.nextInt(10_000)); }

    private static void log(String line) { System.out.println("[shop server] " + line); }

    /** A 48x48 PNG filled with one grey. */
    private static byte[] placeholderPng() {
        try {
            int size = 48;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size * 3; x++) raw.write(0xBD);
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) { raw.writeTo(z); }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
