// Stand-in for the game's server (not part of the app's build): answers the question updates from its
// data file and keeps the likes, claims and submitted questions in a log file.
// Run: java stubs/server/QuestionServer.java [port] [data file] [log file]
// (defaults: 8765, stubs/server/updates.txt, target/server.log; the app's string settings point here).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionServer {
    private static Path data;
    private static Path log;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        data = Path.of(args.length > 1 ? args[1] : "stubs/server/updates.txt");
        log = Path.of(args.length > 2 ? args[2] : "target/server.log");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/update", QuestionServer::update);
        server.createContext("/feedback", QuestionServer::record);
        server.createContext("/submit", QuestionServer::record);
        server.start();
        System.out.println("QuestionServer listening on " + port);
    }

    /**
     * Answers the rows of the data file newer than the asked versionNumber. A row is a line of
     * tab-separated fields: version, type (ADD, UPDATE or REMOVE), question number, answer (1 or 0),
     * category, question, description.
     */
    private static void update(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("\"versionNumber\"\\s*:\\s*(-?\\d+)").matcher(body(exchange));
        long asked = m.find() ? Long.parseLong(m.group(1)) : 0;
        List<String> rows = new ArrayList<>();
        long maximal = asked;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length < 3 || Long.parseLong(f[0]) <= asked) continue;
            maximal = Math.max(maximal, Long.parseLong(f[0]));
            StringBuilder row = new StringBuilder("{\"type\":" + quote(f[1]) + ",\"questionNumber\":" + f[2]);
            if (!f[1].equals("REMOVE")) {
                row.append(",\"answer\":").append(f[3]).append(",\"category\":").append(quote(f[4]))
                        .append(",\"question\":").append(quote(f[5])).append(",\"description\":").append(quote(f[6]));
            }
            rows.add(row + "}");
        }
        reply(exchange, "{\"success\":1,\"update_tbl\":[" + String.join(",", rows) + "],\"countOfQuestions\":"
                + rows.size() + ",\"maximalVersion\":" + maximal + "}");
    }

    /** Appends the posted message to the log and answers ok. */
    private static void record(HttpExchange exchange) throws IOException {
        String line = exchange.getRequestURI().getPath() + " " + body(exchange).replace('\n', ' ') + "\n";
        synchronized (QuestionServer.class) {
            Files.writeString(log, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        reply(exchange, "{\"ok\":1}");
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = (json + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
