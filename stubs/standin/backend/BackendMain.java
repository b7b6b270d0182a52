package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in backend (stands in for the company's servers), run in a JVM of its own:
 * HTTPS on 127.0.0.1:8473 for the ksoap2 services under /quarobex-m-service/service/, HTTP on
 * 127.0.0.1:8463 for the NeuroSpeech services under /m-service/service/ and for
 * /android/update.json and /android/update.apk.
 *
 * <pre>
 * java -cp target/classes standin.backend.BackendMain --keystore target/backend.p12
 *      --seed stubs/backend/seed.txt --outbox target/backend-outbox.txt [--apk target/update.apk]
 *      [--storepass changeit] [--exit-with-stdin]
 * </pre>
 * Each option may also be given as a system property backend.NAME (e.g. -Dbackend.seed=...).
 * --exit-with-stdin stops the server when its standard input closes (its parent died).
 */
public final class BackendMain {
    private BackendMain() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--exit-with-stdin")) {
                opt.put("exit-with-stdin", "true");
            } else if (args[i].startsWith("--") && i + 1 < args.length) {
                opt.put(args[i].substring(2), args[++i]);
            } else {
                throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        Path keystore = Paths.get(option(opt, "keystore", "target/backend.p12"));
        Path seed = Paths.get(option(opt, "seed", "stubs/backend/seed.txt"));
        Path outbox = Paths.get(option(opt, "outbox", "target/backend-outbox.txt"));
        Path apk = Paths.get(option(opt, "apk", "target/update.apk"));
        char[] pass = option(opt, "storepass", "changeit").toCharArray();

        Store db = Store.load(seed);
        Object lock = new Object();
        Soap ksoap = new Soap(lock);
        Soap neuro = new Soap(lock);
        UserOps users = new UserOps(db, new Sms(outbox));
        users.register(ksoap, neuro);
        new AccountOps(db, users).register(ksoap, neuro);
        new InfoOps(db).register(ksoap, neuro);

        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 8473), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl(keystore, pass)));
        https.createContext("/quarobex-m-service/service/", ksoap);
        https.setExecutor(Executors.newFixedThreadPool(8));
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 8463), 0);
        http.createContext("/m-service/service/", neuro);
        Rec update = db.all("update").isEmpty() ? new Rec() : db.all("update").get(0);
        http.createContext("/android/", ex -> update(ex, update, apk));
        http.setExecutor(Executors.newFixedThreadPool(8));
        https.start();
        http.start();
        Soap.log("stand-in backend up: https 127.0.0.1:8473, http 127.0.0.1:8463, seed " + seed
                + ", outbox " + outbox);

        if (opt.containsKey("exit-with-stdin")) {
            Thread watch = new Thread(() -> {
                try (InputStream in = System.in) {
                    while (in.read() >= 0) {
                        // wait for end of input
                    }
                } catch (IOException e) {
                    // treated as closed
                }
                System.exit(0);
            });
            watch.setDaemon(true);
            watch.start();
        }
    }

    private static String option(Map<String, String> opt, String name, String dflt) {
        return opt.getOrDefault(name, System.getProperty("backend." + name, dflt));
    }

    private static SSLContext ssl(Path keystore, char[] pass) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // update.json: a JSON array whose first element's verCode the app compares with its own.
    private static void update(HttpExchange ex, Rec update, Path apk) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.equals("/android/update.json")) {
            body = ("[{\"verCode\":\"" + update.getOrDefault("verCode", "1") + "\",\"verName\":\""
                    + update.getOrDefault("verName", "") + "\",\"apkname\":\"update.apk\"}]")
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals("/android/update.apk") && Files.isRegularFile(apk)) {
            body = Files.readAllBytes(apk);
            type = "application/vnd.android.package-archive";
        } else {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
            return;
        }
        Soap.log("GET " + path);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
