/*
 * Starts a loopback HTTPS server that demands a client certificate and answers each request with
 * that certificate's subject name, then connects to it with the key managers, trust manager and
 * hostname verifier of com.cs.net.ssl. server() makes a server key with keytool, and the server
 * trusts the test CA plus the token's signer certificate. It also loads the token key store that
 * the window-based key manager reads. get() builds a fresh client SSLContext on each call, so each
 * call is an independent handshake, and returns the response body. The test covers success with
 * both key managers and two failure paths.
 */
package com.cs.net.ssl;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import com.cs.security.TestPKI;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509KeyManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * TLS client authentication against a loopback HTTPS server that requires a client
 * certificate: the key managers, trust manager and hostname verifier of com.cs.net.ssl.
 */
class ClientAuthTest {

    @TempDir
    static File dir;
    static TestPKI pki;
    static HttpsServer server;
    static KeyStore trusted;
    static KeyStore token;

    @BeforeAll
    static void server() throws Exception {
        pki = new TestPKI(dir, 1, 2);
        // keytool writes server.p12 with a self-signed key for CN=localhost whose SAN is
        // dns:localhost; "segredo" opens both the store and the key.
        TestPKI.run(dir, null, "keytool", "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-keystore", "server.p12", "-storepass", "segredo");
        KeyStore serverKeys = KeyStore.getInstance("PKCS12");
        serverKeys.load(new java.io.FileInputStream(pki.file("server.p12")), "segredo".toCharArray());
        KeyStore clients = KeyStore.getInstance("PKCS12");
        // load(null, null) starts an empty store that is filled in memory.
        clients.load(null, null);
        // With PKIX trust the server accepts chains ending at the test CA, or the token's
        // certificate itself as an anchor.
        clients.setCertificateEntry("ca", TestPKI.cert(pki.file("ca.pem")));
        // the token's key store; its provider is installed, where TLS looks for the token key's signature
        java.security.Provider provider = Security.getProvider("SunPKCS11").configure(LocalServices.softHsmToken().toString());
        Security.addProvider(provider);
        token = KeyStore.getInstance("PKCS11", provider);
        // The token is logged in with the PIN on load; the window key manager later reads keys
        // from this store.
        token.load(null, LocalServices.PIN.toCharArray());
        clients.setCertificateEntry("token", token.getCertificate(LocalServices.SIGNER_ALIAS));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(serverKeys, "segredo".toCharArray());
        javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance("PKIX");
        tmf.init(clients);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Port 0 lets the system pick a free port; get() reads the bound port from getAddress().
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                javax.net.ssl.SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
                // Need, not want: a client without a certificate the trust manager accepts fails
                // the handshake.
                ssl.setNeedClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        server.createContext("/", exchange -> {
            // The first peer certificate is the client's own; its RFC 2253 subject name becomes
            // the response body.
            byte[] body = ((X509Certificate) ((HttpsExchange) exchange).getSSLSession().getPeerCertificates()[0])
                    .getSubjectX500Principal().getName().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The client side trusts only the server's self-signed certificate.
        trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("server", serverKeys.getCertificate("server"));
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    static String get(X509KeyManager keys, KeyStore trust) throws Exception {
        return get(keys, trust, "localhost");
    }

    /**
     * host changes only the URL; the port always comes from the running server.
     */
    static String get(X509KeyManager keys, KeyStore trust, String host) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(new KeyManager[] {keys}, new TrustManager[] {new X509TrustManagerCSImpl(trust)}, null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + host + ":" + server.getAddress().getPort() + "/").openConnection();
        connection.setSSLSocketFactory(context.getSocketFactory());
        // Replaces the default verifier, so HostnameVerifierCSImpl decides when the host does not
        // match the certificate.
        connection.setHostnameVerifier(new HostnameVerifierCSImpl());
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    void serverSeesTheClientCertificateFromEitherKeyManager() throws Exception {
        X509Certificate ee = TestPKI.cert(pki.file("ee.pem"));
        // Certificate, alias "fulano", private key, and the chain ee then CA.
        List<ClientAuthCredentials> credentials = Arrays.asList(new ClientAuthCredentials(ee, "fulano",
                TestPKI.key(pki.file("ee.key")), Arrays.asList(ee, TestPKI.cert(pki.file("ca.pem")))));
        // The body equals the ee subject only if the server received this certificate.
        assertEquals(ee.getSubjectX500Principal().getName(), get(new X509ExtendedManagerCSImpl(credentials, null), trusted));

        // the certificate window: the user picks the first certificate it lists
        ICertSelectCallbackHandler chooser = new CertSelectCallbackHandlerCSImpl(new IWindowCertSelect() {
            public void setVisible(boolean b) { }
            // Selects the first listed certificate at once, with no window shown.
            public void open(List<X509Certificate> certificates, ICertSelectCallbackHandler handler) {
                handler.setSelectedCertificate(certificates.get(0));
            }
        });
        // The token's certificate reaches the server only if the window key manager took it from
        // the token store.
        assertEquals("CN=Titular do Token,O=ICP-Brasil Teste", get(new X509ExtendedManagerWindowCSImpl(token, null, chooser), trusted));

        KeyStore stranger = KeyStore.getInstance("PKCS12");
        stranger.load(null, null);
        stranger.setCertificateEntry("ca", TestPKI.cert(pki.file("ca.pem")));
        // stranger lacks the server's self-signed certificate, so the client rejects the server
        // and the handshake fails.
        assertThrows(SSLHandshakeException.class, () -> get(new X509ExtendedManagerCSImpl(credentials, null), stranger));
        // a name the server certificate does not carry: HostnameVerifierCSImpl is asked and refuses
        IOException wrongName = assertThrows(IOException.class, () -> get(new X509ExtendedManagerCSImpl(credentials, null), trusted, "127.0.0.1"));
        // The connection's own check raises "hostname wrong" when the verifier refuses.
        assertTrue(wrongName.getMessage().contains("hostname wrong"), wrongName.getMessage());
    }
}
