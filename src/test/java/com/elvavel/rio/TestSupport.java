package com.elvavel.rio;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.elvavel.rio.Base.Config;
import com.elvavel.rio.Logic.Cache;
import com.elvavel.rio.Logic.LogicInitializer;
import com.elvavel.rio.Logic.ResultsCache;
import com.elvavel.rio.Logic.SportArt;
import com.fenvono.api.config.LoadConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The feed server on the configured address, serving stubs/feeds unless a test sets a path's
 * answer, and counting the requests; plus a fresh start of the app's singletons for each test.
 */
public class TestSupport {

    /** An answer that breaks off mid-body, which the app sees as a failed connection. */
    public static final String BROKEN = "broken";

    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private HttpServer server;

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets what an earlier test's app held in memory, as a new process would. */
    public static void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{Cache.class, ResultsCache.class, LogicInitializer.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field config = Config.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, new LoadConfig());
        MainActivity.activeArt = null;
    }

    public TestSupport start() throws IOException {
        URI address = URI.create(context().getString(R.string.http_address_7));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            String answer = answers.get(path);
            if (BROKEN.equals(answer)) {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write('{');
                exchange.getResponseBody().flush();
                throw new IOException("broken off");
            }
            byte[] body = answer != null ? answer.getBytes("UTF-8") : Files.readAllBytes(Paths.get("stubs/feeds", path));
            exchange.sendResponseHeaders(statuses.getOrDefault(path, 200), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return this;
    }

    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The tabs show and the results feed has been read. */
    public static boolean loaded(MainActivity main) {
        return shown(main, R.id.tabs)
                && LogicInitializer.getInstance(main).getResultsCount(SportArt.JUDO) == 1;
    }

    /** Runs the main looper, with the real threads of the app's requests, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
