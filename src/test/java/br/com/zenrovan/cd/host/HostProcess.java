package br.com.zenrovan.cd.host;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The host (br.com.zenrovan.cd.host.main.Main) as a browser starts it: a child JVM with this JVM's
 * flags (modules, exports, the stand-ins' java.security file), user.home in the given folder, working
 * folder there too (log/JValidHostApp.log), and the display of this process. Frames: 4-byte
 * little-endian length, then UTF-8 JSON.
 */
public class HostProcess implements AutoCloseable {

	public final Process process;
	private final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();

	public HostProcess(Path home, String... jvmArgs) throws IOException {
		List<String> cmd = java(home, jvmArgs);
		cmd.add("br.com.zenrovan.cd.host.main.Main");
		process = new ProcessBuilder(cmd).directory(home.toFile()).redirectError(home.resolve("stderr.txt").toFile()).start();
		Thread reader = new Thread(() -> {
			try (DataInputStream in = new DataInputStream(process.getInputStream())) {
				while (true) {
					byte[] len = new byte[4];
					in.readFully(len);
					byte[] body = new byte[(len[0] & 0xFF) | (len[1] & 0xFF) << 8 | (len[2] & 0xFF) << 16 | (len[3] & 0xFF) << 24];
					in.readFully(body);
					replies.add(new String(body, StandardCharsets.UTF_8));
				}
			} catch (IOException end) {
				// the host exited
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * The start of the README's command line (bin/run) with user.home = home and the given settings;
	 * bin/run puts the CryptoAPI wrapper stand-in there as the Windows installer does.
	 */
	public static List<String> java(Path home, String... jvmArgs) {
		return new ArrayList<String>(Arrays.asList("env", "RUN_HOME=" + home, "JAVA_OPTS=" + String.join(" ", jvmArgs),
				new File("bin/run").getAbsolutePath()));
	}

	/** Writes one framed request. */
	public void send(String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		OutputStream out = process.getOutputStream();
		out.write(new byte[] { (byte) body.length, (byte) (body.length >> 8), (byte) (body.length >> 16), (byte) (body.length >> 24) });
		out.write(body);
		out.flush();
	}

	/** The next framed reply, or null after the timeout. */
	public JSONObject reply(long seconds) throws InterruptedException {
		String r = replies.poll(seconds, TimeUnit.SECONDS);
		return r == null ? null : new JSONObject(r);
	}

	/** Sends a request and waits for its reply. */
	public JSONObject ask(String json, long seconds) throws IOException, InterruptedException {
		send(json);
		return reply(seconds);
	}

	@Override
	public void close() {
		process.destroyForcibly();
	}
}
