package com.pelvanix.app.rest;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit Api. The server address is the system property "pelvanix.api.url"
 * (default http://localhost:8080/); a non-empty store code is appended as a path segment, which
 * the relative paths of Api resolve under. Guests send an empty SID, so the server knows them by
 * a session cookie: one cookie jar is kept for the life of the process, across rebuilds.
 */
public class RestClient {

    private static Api api;

    private static final CookieJar COOKIE_JAR = new CookieJar() {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie cookie : received) {
                Iterator<Cookie> iterator = cookies.iterator();
                while (iterator.hasNext()) {
                    Cookie old = iterator.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        iterator.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    };

    private RestClient() {
    }

    public static synchronized Api get() {
        if (api == null) setupRestClient("");
        return api;
    }

    public static synchronized void setupRestClient(String storeCode) {
        String baseUrl = System.getProperty("pelvanix.api.url", "http://localhost:8080/");
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        if (storeCode != null && !storeCode.isEmpty()) baseUrl += storeCode + "/";
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().cookieJar(COOKIE_JAR).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build()
                .create(Api.class);
    }
}
