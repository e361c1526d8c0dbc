package com.cs;

import com.sun.jna.Library;
import com.sun.jna.Native;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

/**
 * Test-side setup of the Debian services the device, token and NSS tests run on, all on this machine:
 * pcscd with vsmartcard's vpcd reader and a vicc card (vicc talks to vpcd over localhost), a SoftHSM2
 * token in a temporary folder, an NSS database. Processes started here end with the test JVM.
 */
public final class LocalServices {

    /** ATR of vicc's "iso7816" card, as DeviceHandler reads it (lower-case hex). */
    public static final String ATR = "3b951381018073ff01000b";
    public static final String SOFTHSM_LIB = "/usr/lib/softhsm/libsofthsm2.so";
    public static final String TOKEN_LABEL = "cs";
    public static final String PIN = "1234";
    public static final String SIGNER_ALIAS = "Titular do Token";

    private static final Path TMP = tmp();
    private static Process pcscd;
    private static Process vicc;
    private static Path token;

    private interface C extends Library {
        int setenv(String name, String value, int overwrite);
    }

    private LocalServices() {
    }

    private static Path tmp() {
        try {
            Path p = Files.createTempDirectory("cs-services");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                removeCard();
                if (pcscd != null) pcscd.destroy();
                try (java.util.stream.Stream<Path> files = Files.walk(p)) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                } catch (IOException ex) {
                    // left for the system's temp cleaning
                }
            }));
            return p;
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Runs a command to its end; its output goes to TMP/log.txt. Fails on a non-zero exit. */
    public static void run(Map<String, String> env, String... cmd) throws Exception {
        Process p = start(env, cmd);
        if (p.waitFor() != 0) throw new IllegalStateException("failed (" + p.exitValue() + "): " + Arrays.toString(cmd)
                + "\n" + Files.readString(TMP.resolve("log.txt")));
    }

    private static Process start(Map<String, String> env, String... cmd) throws IOException {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(TMP.resolve("log.txt").toFile()));
        if (env != null) pb.environment().putAll(env);
        return pb.start();
    }

    /** pcscd (the system one when it runs, else one started here, in the foreground) with the vpcd reader. */
    public static synchronized void pcscd() throws Exception {
        if (pcscd != null || running(Path.of("/run/pcscd/pcscd.pid"))) return;
        pcscd = start(null, "pcscd", "--foreground");
        for (int i = 0; i < 50 && terminals().isEmpty(); i++) Thread.sleep(100);
        if (terminals().isEmpty()) throw new IllegalStateException("pcscd shows no vpcd reader");
    }

    private static boolean running(Path pidFile) throws IOException {
        return Files.exists(pidFile) && Files.exists(Path.of("/proc", Files.readString(pidFile).trim()));
    }

    private static List<CardTerminal> terminals() {
        try {
            return TerminalFactory.getInstance("PC/SC", null).terminals().list();
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    private static boolean cardPresent() {
        for (CardTerminal t : terminals()) {
            try {
                if (t.isCardPresent()) return true;
            } catch (Exception ex) {
                // reader going away: not present
            }
        }
        return false;
    }

    /**
     * Puts vicc's iso7816 card into the vpcd reader. Debian's vicc needs its package folder on
     * PYTHONPATH and imports PyCryptodome as "Crypto", which Debian ships as "Cryptodome".
     */
    public static synchronized void insertCard() throws Exception {
        pcscd();
        if (vicc != null) return;
        Path shim = TMP.resolve("python");
        if (!Files.exists(shim.resolve("Crypto"))) {
            Files.createDirectories(shim);
            Files.createSymbolicLink(shim.resolve("Crypto"), Path.of("/usr/lib/python3/dist-packages/Cryptodome"));
        }
        vicc = start(Map.of("PYTHONPATH", "/usr/lib/python3/site-packages/virtualsmartcard" + File.pathSeparator + shim),
                "vicc", "-t", "iso7816", "-H", "localhost");
        for (int i = 0; i < 100 && !cardPresent(); i++) Thread.sleep(100);
        if (!cardPresent()) throw new IllegalStateException("vicc card not seen in the vpcd reader");
    }

    public static synchronized void removeCard() {
        if (vicc == null) return;
        vicc.destroy();
        try {
            vicc.waitFor();
            for (int i = 0; i < 50 && cardPresent(); i++) Thread.sleep(100);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        vicc = null;
    }

    /**
     * A SoftHSM2 token "cs" (PIN 1234) in a temporary folder, made once per JVM, holding an RSA key
     * with a self-signed certificate under SIGNER_ALIAS (keytool through SunPKCS11). SOFTHSM2_CONF
     * is set in this process before any test loads the library. Returns the SunPKCS11 config file.
     */
    public static synchronized Path softHsmToken() throws Exception {
        if (token != null) return token;
        Path dir = Files.createDirectories(TMP.resolve("softhsm/tokens"));
        Path conf = Files.writeString(TMP.resolve("softhsm/softhsm2.conf"),
                "directories.tokendir = " + dir + "\nobjectstore.backend = file\nlog.level = ERROR\n");
        Native.load("c", C.class).setenv("SOFTHSM2_CONF", conf.toString(), 1);
        Map<String, String> env = Map.of("SOFTHSM2_CONF", conf.toString());
        run(env, "softhsm2-util", "--init-token", "--free", "--label", TOKEN_LABEL, "--pin", PIN, "--so-pin", "5678");
        Path p11 = Files.writeString(TMP.resolve("softhsm/sunpkcs11.cfg"),
                "name=SoftHSM\nlibrary=" + SOFTHSM_LIB + "\nslotListIndex=0\n");
        run(env, "keytool", "-genkeypair", "-alias", SIGNER_ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-sigalg", "SHA256withRSA", "-dname", "CN=" + SIGNER_ALIAS + ", O=ICP-Brasil Teste", "-validity", "30",
                "-keystore", "NONE", "-storetype", "PKCS11", "-addprovider", "SunPKCS11", "-providerArg", p11.toString(),
                "-storepass", PIN);
        return token = p11;
    }

    /**
     * A new NSS database in folder db (password PIN, as the token's) holding a PKCS#12 key entry; with
     * module != null SoftHSM2's library is attached to it under that name.
     */
    public static void nssDb(Path db, Path pkcs12, String pkcs12Password, String module) throws Exception {
        Files.createDirectories(db);
        Path pw = Files.writeString(TMP.resolve("nsspw.txt"), PIN + "\n");
        run(null, "certutil", "-N", "-d", "sql:" + db, "-f", pw.toString());
        run(null, "pk12util", "-i", pkcs12.toString(), "-d", "sql:" + db, "-k", pw.toString(), "-W", pkcs12Password);
        if (module != null)
            run(null, "modutil", "-add", module, "-libfile", SOFTHSM_LIB, "-dbdir", "sql:" + db, "-force");
    }

    /** Waits (up to 10 s) for a showing window of this class. */
    public static <T extends Window> T window(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            Thread.sleep(100);
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " shown");
    }

    /**
     * Types text into the window's text field (if any) and clicks its button with this label, through
     * the window's own listeners on the event thread, as a user under Xvfb would.
     */
    public static void typeAndClick(Window w, String text, String label) {
        EventQueue.invokeLater(() -> {
            long t = System.currentTimeMillis();
            for (Component c : components(w)) {
                if (c instanceof TextField)
                    for (char ch : text.toCharArray()) c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, ch));
            }
            for (Component c : components(w)) {
                if (c instanceof Button && label.equals(((Button) c).getLabel())) {
                    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, 1, 1, 1, false));
                    c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
                }
            }
        });
    }

    /**
     * Until closed, answers every password window (dialog) that shows up with text and "Ok", from
     * another thread.
     */
    public static AutoCloseable answerDialogs(String text) {
        java.util.concurrent.atomic.AtomicBoolean on = new java.util.concurrent.atomic.AtomicBoolean(true);
        List<Window> answered = new ArrayList<>();
        Thread t = new Thread(() -> {
            while (on.get()) {
                for (Window w : Window.getWindows())
                    if (w instanceof java.awt.Dialog && w.isShowing() && !answered.contains(w)) {
                        answered.add(w);
                        typeAndClick(w, text, "Ok");
                    }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return () -> on.set(false);
    }

    private static List<Component> components(Container c) {
        List<Component> all = new ArrayList<>();
        for (Component child : c.getComponents()) {
            all.add(child);
            if (child instanceof Container) all.addAll(components((Container) child));
        }
        return all;
    }

    public static Path tmpDir() {
        return TMP;
    }
}
