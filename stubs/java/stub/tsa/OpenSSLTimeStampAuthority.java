/*
 * Stand-in for a Time Stamping Authority on the network (RFC 3161 over HTTP, as
 * com.cs.security.tsp.TSPRetriever and TSAProtocol talk to one): an HTTP server on loopback that
 * hands each application/timestamp-query it receives to "openssl ts -reply" (the TSA section of the
 * given openssl configuration: signer certificate and key, policy, serial file) and sends back its
 * application/timestamp-reply.
 */
package stub.tsa;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OpenSSLTimeStampAuthority {

    protected final HttpServer server;

    /**
     * @param port loopback port to listen on
     * @param dir folder the openssl configuration (and the files it names) is read from
     * @param config the openssl configuration file with a [ tsa ] section
     */
    public OpenSSLTimeStampAuthority(int port, File dir, String config) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] reply;
            int status = 200;
            synchronized (this) {
                try {
                    File query = new File(dir, "tsa-query.tsq");
                    File response = new File(dir, "tsa-reply.tsr");
                    Files.write(query.toPath(), exchange.getRequestBody().readAllBytes());
                    Process p = new ProcessBuilder("openssl", "ts", "-reply", "-config", config, "-queryfile", query.getName(),
                            "-out", response.getName()).directory(dir).redirectErrorStream(true).start();
                    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    if (p.waitFor() == 0) {
                        reply = Files.readAllBytes(response.toPath());
                    } else {
                        status = 500;
                        reply = out.getBytes(StandardCharsets.UTF_8);
                    }
                } catch (InterruptedException ex) {
                    throw new IOException(ex);
                }
            }
            exchange.getResponseHeaders().add("Content-Type", status == 200 ? "application/timestamp-reply" : "text/plain");
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
