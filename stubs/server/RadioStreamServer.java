// Stands in for an internet radio station: a loopback HTTP server streaming a generated WAV tone, with ICY stream titles.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GET /live (any query) streams 16-bit mono PCM at 8 kHz in a WAV container until the client
 * hangs up, as an HTTP/1.0 reply ended by closing. A request with "Icy-MetaData: 1" gets an "icy-metaint" header
 * and a StreamTitle block after every METAINT bytes of audio. Every other path answers 404.
 */
public class RadioStreamServer {

    public static final String STREAM_PATH = "live";
    public static final String MISSING_PATH = "missing";
    public static final int METAINT = 8000;
    private static final int SAMPLE_RATE = 8000;

    private final byte[] second = new byte[SAMPLE_RATE * 2];
    private final AtomicInteger streamRequests = new AtomicInteger();
    private final String title;
    private ServerSocket serverSocket;

    public RadioStreamServer(String title) {
        this.title = title;
        for (int i = 0; i < SAMPLE_RATE; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE) * 8000);
            second[2 * i] = (byte) sample;
            second[2 * i + 1] = (byte) (sample >> 8);
        }
    }

    /** Starts on a free loopback port and returns the base URL, ending in "/". */
    public String start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread client = new Thread(() -> serve(socket), "radio-stream-client");
                    client.setDaemon(true);
                    client.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "radio-stream-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    /** How many stream requests were answered. */
    public int getStreamRequests() {
        return streamRequests.get();
    }

    private void serve(Socket socket) {
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = String.valueOf(in.readLine()).split(" ");
            boolean icy = false;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                icy |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            if (requestLine.length < 2 || !requestLine[1].split("\\?")[0].equals("/" + STREAM_PATH)) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            streamRequests.incrementAndGet();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nicy-name: Loopback radio\r\n"
                    + (icy ? "icy-metaint: " + METAINT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int untilMeta = METAINT;
            for (long n = 0; ; n++) {
                byte[] chunk = n == 0 ? wavHeader() : second;
                for (int offset = 0; offset < chunk.length; ) {
                    int length = icy ? Math.min(untilMeta, chunk.length - offset) : chunk.length - offset;
                    out.write(chunk, offset, length);
                    offset += length;
                    untilMeta -= length;
                    if (icy && untilMeta == 0) {
                        out.write(metadataBlock());
                        untilMeta = METAINT;
                    }
                }
                out.flush();
            }
        } catch (IOException clientGone) {
            // The player closed the connection, or the server was stopped.
        }
    }

    private byte[] metadataBlock() {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    /** A WAV header whose chunk sizes are the largest, as for an endless recording. */
    private static byte[] wavHeader() {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
        header.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        header.putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2);
        header.putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
        return header.array();
    }
}
