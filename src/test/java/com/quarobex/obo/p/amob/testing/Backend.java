package com.quarobex.obo.p.amob.testing;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

/**
 * Starts the stand-in backend (standin.backend.BackendMain, built from stubs/) as a child java
 * process for the tests that need it, and stops it when the JVM exits. It runs in a JVM of its own
 * because the JDK's TLS does not initialise inside Robolectric's sandbox.
 */
public final class Backend {
    public static final int HTTPS_PORT = 8473;
    public static final int HTTP_PORT = 8463;
    private static final String MAIN = "standin.backend.BackendMain";
    /** Where the started process is kept: each Robolectric sandbox loads a copy of this class. */
    private static final String PROCESS = "standin.backend.process";
    private static final String LOCK = "standin.backend.lock";
    private static boolean locked;

    private Backend() {
    }

    /**
     * Starts the backend unless its ports are already open, and waits for both ports. The first
     * call takes a machine-wide lock (held until the JVM exits), so test runs of several builds at
     * once take turns on the fixed ports instead of meeting each other's backend.
     */
    public static synchronized void start() {
        if (!locked) {
            locked = true;
            lock();
        }
        if (open(HTTPS_PORT) && open(HTTP_PORT)) {
            return;
        }
        Process process = (Process) System.getProperties().get(PROCESS);
        if (process == null || !process.isAlive()) {
            File classes = classesDir();
            File build = classes.getParentFile();
            String seed = System.getProperty("backend.seed", "stubs/backend/seed.txt");
            ProcessBuilder pb = new ProcessBuilder(
                    new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", classes.getPath(), MAIN,
                    "--keystore", new File(build, "backend.p12").getPath(),
                    "--seed", new File(seed).getAbsolutePath(),
                    "--outbox", outbox().getPath(),
                    "--apk", new File(build, "update.apk").getPath(),
                    "--exit-with-stdin");
            pb.redirectErrorStream(true);
            pb.redirectOutput(new File(build, "backend.log"));
            try {
                process = pb.start();
                System.getProperties().put(PROCESS, process);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-in backend", e);
            }
            final Process started = process;
            Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        }
        long end = System.currentTimeMillis() + 30000;
        while (!(open(HTTPS_PORT) && open(HTTP_PORT))) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the stand-in backend did not start, see "
                        + new File(classesDir().getParentFile(), "backend.log"));
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Stops the backend this JVM started and waits for its ports to close (a later start() begins
     * again from the seed data).
     */
    public static synchronized void stop() {
        Process process = (Process) System.getProperties().remove(PROCESS);
        if (process == null) {
            return;
        }
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        while (open(HTTPS_PORT) || open(HTTP_PORT)) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    private static void lock() {
        if (System.getProperties().get(LOCK) != null) {
            return; // this JVM holds it already (another class loader's copy of this class)
        }
        try {
            // kept where every copy finds it: a lock no longer referenced is released when collected
            System.getProperties().put(LOCK, FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"),
                    "standin-backend.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock());
        } catch (OverlappingFileLockException e) {
            return; // this JVM holds it already (another class loader's copy of this class)
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // the backend of the JVM that held the lock before may still be stopping
        for (int i = 0; i < 50 && (open(HTTPS_PORT) || open(HTTP_PORT)); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The last SMS code the backend "sent" for this business number, or null. */
    public static String lastCode(String businessNo) {
        File file = outbox();
        if (!file.exists()) {
            return null;
        }
        String code = null;
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] f = line.split("\t");
                if (f.length == 4 && f[0].equals(businessNo)) {
                    code = f[3];
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    private static File outbox() {
        return new File(classesDir().getParentFile(), "backend-outbox.txt");
    }

    /** The directory of the compiled stand-ins: -Dbackend.classes, or found on the class path. */
    private static File classesDir() {
        String dir = System.getProperty("backend.classes");
        if (dir != null) {
            return new File(dir);
        }
        String name = MAIN.replace('.', '/') + ".class";
        URL url = ClassLoader.getSystemClassLoader().getResource(name);
        if (url == null || !"file".equals(url.getProtocol())) {
            throw new IllegalStateException(name + " is not in a directory of the class path");
        }
        try {
            String path = new File(url.toURI()).getPath();
            return new File(path.substring(0, path.length() - name.length()));
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean open(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
