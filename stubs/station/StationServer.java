/*
 * Stand-in for the station's metadata server, the host in C's URLs (meta.fmgid.com), which can't be
 * had here. JDK only: an HTTPS server on 127.0.0.1 that plays stubs/tracks.tsv in order, counts the
 * votes for the track playing when they arrive, ranks the tracks by them and draws plain covers.
 * The tests and AppRunner start it; stubs/hosts points the app's JVM at it.
 */
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each answer is worked out from the clock at request time: play() walks the track durations from
 * the start time to find the play under way, track() folds that play number onto the list, and
 * handle() routes each path to the JSON or PNG builder, sending 404 for anything else. The votes
 * and the last ranking are the only state that changes, and it is changed only under the object's
 * lock.
 */
public class StationServer {
    static final String ROOT = "https://meta.fmgid.com/covers/";
    static final char[] PASSWORD = "station".toCharArray();

    /** artist, title, album, seconds, cover colour */
    final List<String[]> tracks = new ArrayList<>();
    final long trackMillis;
    final long started = System.currentTimeMillis();
    final long[] likes;
    final long[] dislikes;
    /** Each track's position in the previous ranking: at first the list's own order. */
    final int[] lastPositions;
    final HttpsServer server;

    /**
     * Listens on 127.0.0.1:port (443 for C's URLs) with target/station.p12. trackMillis above 0
     * makes every track that long; 0 keeps the listed durations.
     */
    public StationServer(int port, long trackMillis) throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/tracks.tsv"))) tracks.add(line.split("\t"));
        this.trackMillis = trackMillis;
        likes = new long[tracks.size()];
        dislikes = new long[tracks.size()];
        lastPositions = new int[tracks.size()];
        for (int i = 0; i < tracks.size(); i++) lastPositions[i] = i + 1;

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/station.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The number of the play under way: 0 for the first track, counting on through the repeats. */
    synchronized long play() {
        long elapsed = System.currentTimeMillis() - started;
        for (long n = 0; ; n++) {
            long length = trackMillis > 0 ? trackMillis : Long.parseLong(tracks.get(track(n))[3]) * 1000;
            if (elapsed < length) return n;
            elapsed -= length;
        }
    }

    int track(long play) {
        return (int) (play % tracks.size());
    }

    public synchronized long likes(String title) {
        return likes[indexOf(title)];
    }

    public synchronized long dislikes(String title) {
        return dislikes[indexOf(title)];
    }

    public String nowPlaying() {
        String[] t = tracks.get(track(play()));
        return t[0] + " - " + t[1];
    }

    int indexOf(String title) {
        for (int i = 0; i < tracks.size(); i++) if (tracks.get(i)[1].equals(title)) return i;
        throw new IllegalArgumentException(title);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = String.valueOf(ex.getRequestURI().getQuery());
        byte[] body = null;
        String type = "application/json";
        if (path.equals("/stations/disney/id.json")) {
            body = json("{\"uniqueid\":" + q(String.valueOf(play())) + "}");
        } else if (path.equals("/stations/disney/current.json")) {
            body = json(current());
        } else if (path.equals("/voting.php") && query.contains("station=disney")) {
            if (query.contains("action=top50")) body = json(top50());
            else if (query.contains("action=vote")) body = vote(query);
        } else if (path.startsWith("/covers/") && path.endsWith(".png")) {
            body = cover(path.substring(8, path.length() - 4));
            type = "image/png";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    String current() {
        long now = play();
        StringBuilder prev = new StringBuilder();
        for (long n = now - 1; n >= Math.max(0, now - 3); n--) prev.append(prev.length() > 0 ? "," : "").append(song(n));
        StringBuilder next = new StringBuilder();
        for (long n = now + 1; n <= now + 3; n++) next.append(next.length() > 0 ? "," : "").append(song(n));
        String[] t = tracks.get(track(now));
        String song = song(now);
        return song.substring(0, song.length() - 1) + ",\"album\":" + q(t[2]) + ",\"duration\":"
                + q(t[3]) + ",\"root\":" + q(ROOT) + ",\"prev_tracks\":[" + prev + "],\"next_tracks\":[" + next + "]}";
    }

    String song(long play) {
        String[] t = tracks.get(track(play));
        return "{\"uniqueid\":" + q(String.valueOf(play)) + ",\"artist\":" + q(t[0]) + ",\"title\":" + q(t[1])
                + ",\"cover\":" + q(t[4] + ".png") + "}";
    }

    synchronized byte[] vote(String query) {
        int track = track(play());
        if (query.contains("vote=like")) likes[track]++;
        else if (query.contains("vote=dislike")) dislikes[track]++;
        else return null;
        return json("{\"status\":\"ok\"}");
    }

    /** Ranks by likes less dislikes, ties in list order, and remembers the ranking for the next call. */
    synchronized String top50() {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) order.add(i);
        order.sort(Comparator.comparingLong(i -> dislikes[i] - likes[i]));
        StringBuilder out = new StringBuilder("[");
        for (int p = 1; p <= Math.min(50, order.size()); p++) {
            int i = order.get(p - 1);
            String[] t = tracks.get(i);
            out.append(p > 1 ? "," : "").append("{\"position\":").append(p)
                    .append(",\"position_change\":").append(lastPositions[i] - p)
                    .append(",\"title\":").append(q(t[1])).append(",\"artist\":").append(q(t[0]))
                    .append(",\"likes\":").append(likes[i]).append(",\"dislikes\":").append(dislikes[i])
                    .append(",\"cover\":").append(q(ROOT + t[4] + ".png")).append("}");
            lastPositions[i] = p;
        }
        return out.append("]").toString();
    }

    /** A plain square in the colour that the cover's name gives. */
    static byte[] cover(String colour) throws IOException {
        if (!colour.matches("[0-9A-Fa-f]{6}")) return null;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(colour, 16)).getRGB();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static String q(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
