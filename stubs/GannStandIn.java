/*
 * Stand-in for the servers that the app calls and that can't be reached here: the course portal
 * (www.gann-portal.example, gann-portal.example), the exchange pages (www1.nseindia.com), the chart
 * and market-data servers (charts.example, www.marketdata.example, marketdata.example). It serves
 * them all over HTTPS on 127.0.0.1:443 and computes every answer from the daily bars in
 * stubs/bars.csv (or the file that the system property standin.data names, read on each request).
 * The licence server's pages always refuse: an empty device check and "invalidUser" to every login.
 *
 * Alone: java stubs/GannStandIn.java [server keystore (PKCS12, password changeit)] [bars file]
 * The tests start it in their own JVM with GannStandIn.ensureStarted().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GannStandIn {
    static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("ddMMMMyyyy", Locale.ENGLISH);
    static final DateTimeFormatter NSE_DATE = DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.ENGLISH);
    static final Map<String, String> INDEX_NAMES = Map.of("NIFTY 50", "NIFTY", "NIFTY BANK", "BANKNIFTY");

    static String defaultBars = "stubs/bars.csv";
    static HttpsServer server;

    record Bar(LocalDate date, double open, double high, double low, double close) {}

    record Symbol(String name, String kind, int lot, List<Bar> bars) {}

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : System.getProperty("test.https.keystore", "target/https/server.p12"),
                args.length > 1 ? args[1] : defaultBars);
        System.out.println("stand-in serving on https://127.0.0.1:443");
    }

    /** Starts the stand-in unless something already listens on 127.0.0.1:443. */
    public static synchronized void ensureStarted() throws Exception {
        if (server != null) return;
        try {
            start(System.getProperty("test.https.keystore", "target/https/server.p12"), defaultBars);
        } catch (BindException alreadyRunning) {
            // a stand-in started earlier (in another class loader or process) serves already
        }
    }

    static void start(String keystore, String bars) throws Exception {
        defaultBars = bars;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", GannStandIn::handle);
        s.start();
        server = s;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String body;
        try {
            LocalDate today = LocalDate.now();
            body = answer(page, q, load(System.getProperty("standin.data", defaultBars), today), today);
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        byte[] bytes = body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The page's text, or null for a page that these servers don't have. */
    static String answer(String page, Map<String, String> q, Map<String, Symbol> data, LocalDate today) {
        switch (page) {
            case "STK.txt": return names(data, "STK", "\n");
            case "IDX.txt": return names(data, "IDX", "\n");
            case "expiry.txt": return "Select Expiry\n" + String.join("\n", expiries(today)) + "\n";
            case "IDX-STKexpiry.txt": return String.join("\n", expiries(today)) + "\n";
            case "GetQuoteFO.jsp": return quote(find(data, q.get("underlying"), q.get("instrument")));
            case "fetch-historic-data.php": return elevenCloses(find(data, q.get("script"), q.get("instrument")));
            case "gannTimeFutureDataDownload.php": return highsAndLows(find(data, q.get("symbol"), "STK"), today);
            case "gannTimeIndexDataDownload.php": return highsAndLows(find(data, q.get("symbol"), "IDX"), today);
            case "futureClosingPriceDownload.php": return closes(find(data, q.get("script"), "STK"), q);
            case "indexClosingPriceDownload.php": return closes(find(data, q.get("script"), "IDX"), q);
            case "productsSymbolMapping.jsp": return equityHistory(find(data, q.get("symbol"), "STK"), today);
            case "historicalindices.jsp": return indexHistory(find(data, q.get("indexType"), "IDX"), today);
            case "fetch-symbol.php": return data.keySet().stream().map(name -> name + ",").collect(Collectors.joining());
            case "getEqFormationDays.php": return formationRows(data, today);
            case "gannCourseAppUpdate.php": return "";
            case "gannCourseAppLogin.php": return "invalidUser";
            default: return null;
        }
    }

    /** Symbols with their bars, dated on the weekdays that end with the last weekday before today. */
    static Map<String, Symbol> load(String file, LocalDate today) throws IOException {
        Map<String, List<String[]>> rows = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            rows.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
        Map<String, Symbol> data = new LinkedHashMap<>();
        for (List<String[]> symbolRows : rows.values()) {
            List<LocalDate> days = weekdaysBefore(today, symbolRows.size());
            List<Bar> bars = new ArrayList<>();
            for (int i = 0; i < symbolRows.size(); i++) {
                String[] f = symbolRows.get(i);
                bars.add(new Bar(days.get(i), Double.parseDouble(f[3]), Double.parseDouble(f[4]),
                        Double.parseDouble(f[5]), Double.parseDouble(f[6])));
            }
            String[] first = symbolRows.get(0);
            data.put(first[0], new Symbol(first[0], first[1], Integer.parseInt(first[2]), bars));
        }
        return data;
    }

    /** The count weekdays before today, oldest first. */
    static List<LocalDate> weekdaysBefore(LocalDate today, int count) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate d = today.minusDays(1);
        while (days.size() < count) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) days.add(0, d);
            d = d.minusDays(1);
        }
        return days;
    }

    /** A symbol as the app sends it (& as %26 or AND, NIFTY as "NIFTY 50"), of the given kind. */
    static Symbol find(Map<String, Symbol> data, String name, String kind) {
        if (name == null) return null;
        String k = kind == null ? null : kind.replace("FUT", "");
        for (String candidate : new String[]{name, name.replace("AND", "&"), INDEX_NAMES.get(name)}) {
            Symbol s = candidate == null ? null : data.get(candidate);
            if (s != null && (k == null || s.kind().equals(k))) return s;
        }
        return null;
    }

    static String names(Map<String, Symbol> data, String kind, String separator) {
        return data.values().stream().filter(s -> kind == null || s.kind().equals(kind))
                .map(Symbol::name).collect(Collectors.joining(separator));
    }

    /** The last Thursday of each month, the coming three. */
    static List<String> expiries(LocalDate today) {
        List<String> list = new ArrayList<>();
        for (LocalDate month = today.withDayOfMonth(1); list.size() < 3; month = month.plusMonths(1)) {
            LocalDate expiry = month.with(TemporalAdjusters.lastInMonth(DayOfWeek.THURSDAY));
            if (!expiry.isBefore(today)) list.add(EXPIRY.format(expiry).toUpperCase(Locale.ENGLISH));
        }
        return list;
    }

    static String price(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static Bar last(Symbol s, int back) {
        return s.bars().get(s.bars().size() - 1 - back);
    }

    /** The quote page: the latest bar; an unknown symbol gets an empty data array. */
    static String quote(Symbol s) {
        String record = "";
        if (s != null) {
            Bar bar = last(s, 0);
            record = "{\"openPrice\":\"" + price(bar.open()) + "\",\"highPrice\":\"" + price(bar.high())
                    + "\",\"lowPrice\":\"" + price(bar.low()) + "\",\"lastPrice\":\"" + price(bar.close())
                    + "\",\"prevClose\":\"" + price(last(s, 1).close()) + "\",\"marketLot\":\"" + s.lot()
                    + "\",\"underlyingValue\":\"" + price(bar.close()) + "\"}";
        }
        return "<html><body><div id=\"responseDiv\">{\"data\":[" + record + "]}</div></body></html>\n";
    }

    static String element(String id, Object text) {
        return "<div id=\"" + id + "\">" + text + "</div>\n";
    }

    static String elevenCloses(Symbol s) {
        if (s == null) return "";
        List<Bar> bars = s.bars();
        return element("elevenData", bars.subList(bars.size() - 11, bars.size()).stream()
                .map(b -> price(b.close())).collect(Collectors.joining(",")));
    }

    /** The bars of the trailing 31 days, today included. */
    static List<Bar> trailing(Symbol s, LocalDate today) {
        return s.bars().stream().filter(b -> !b.date().isBefore(today.minusDays(30))).collect(Collectors.toList());
    }

    static List<Bar> previousMonth(Symbol s, LocalDate today) {
        LocalDate month = today.minusMonths(1);
        return s.bars().stream().filter(b -> b.date().getMonth() == month.getMonth() && b.date().getYear() == month.getYear())
                .collect(Collectors.toList());
    }

    /** The highest high and the lowest low (the first bar of each) with their dates, and the count of bars. */
    static String[] extremes(List<Bar> bars) {
        Bar high = bars.get(0), low = bars.get(0);
        for (Bar b : bars) {
            if (b.high() > high.high()) high = b;
            if (b.low() < low.low()) low = b;
        }
        return new String[]{price(high.high()), price(low.low()), DAY_MONTH_YEAR.format(high.date()),
                DAY_MONTH_YEAR.format(low.date()), String.valueOf(bars.size())};
    }

    static String highsAndLows(Symbol s, LocalDate today) {
        if (s == null) return "";
        String[] t = extremes(trailing(s, today)), p = extremes(previousMonth(s, today));
        return element("high", t[0]) + element("low", t[1]) + element("highFormationDate", t[2])
                + element("lowFormationDate", t[3]) + element("trailingTD", t[4])
                + element("previousHigh", p[0]) + element("previousLow", p[1]) + element("previousHighFormationDate", p[2])
                + element("previousLowFormationDate", p[3]) + element("previousTD", p[4]);
    }

    /** The closes from the earlier of the two dates to the later, both included. */
    static String closes(Symbol s, Map<String, String> q) {
        if (s == null) return element("totalNumberOfClosingPrice", 0);
        LocalDate a = LocalDate.parse(q.get("highDate"), DAY_MONTH_YEAR), b = LocalDate.parse(q.get("lowDate"), DAY_MONTH_YEAR);
        LocalDate from = a.isBefore(b) ? a : b, to = a.isBefore(b) ? b : a;
        List<Bar> bars = s.bars().stream().filter(x -> !x.date().isBefore(from) && !x.date().isAfter(to)).collect(Collectors.toList());
        StringBuilder page = new StringBuilder(element("totalNumberOfClosingPrice", bars.size()));
        for (int i = 0; i < bars.size(); i++) page.append(element("closingPrice" + i, price(bars.get(i).close())));
        return page.toString();
    }

    /** Three months of a stock's daily prices: Symbol, Series, Date, Prev Close, Open, High, Low, Last, Close. */
    static String equityHistory(Symbol s, LocalDate today) {
        StringBuilder t = new StringBuilder("<table>\n<tr><th>Symbol</th><th>Series</th><th>Date</th><th>Prev Close</th>"
                + "<th>Open Price</th><th>High Price</th><th>Low Price</th><th>Last Price</th><th>Close Price</th></tr>\n");
        for (int i = 1; s != null && i < s.bars().size(); i++) {
            Bar b = s.bars().get(i);
            if (b.date().isBefore(today.minusMonths(3))) continue;
            t.append("<tr><td>").append(s.name()).append("</td><td>EQ</td><td>").append(NSE_DATE.format(b.date()))
                    .append("</td><td>").append(price(s.bars().get(i - 1).close())).append("</td><td>").append(price(b.open()))
                    .append("</td><td>").append(price(b.high())).append("</td><td>").append(price(b.low()))
                    .append("</td><td>").append(price(b.close())).append("</td><td>").append(price(b.close())).append("</td></tr>\n");
        }
        return t.append("</table>\n").toString();
    }

    /** Three months of an index's daily prices: three heading rows, Date, Open, High, Low, Close rows, a closing row. */
    static String indexHistory(Symbol s, LocalDate today) {
        StringBuilder t = new StringBuilder("<table>\n<tr><th colspan=\"5\">Historical index data</th></tr>\n"
                + "<tr><th colspan=\"5\">" + (s == null ? "" : s.name()) + "</th></tr>\n"
                + "<tr><th>Date</th><th>Open</th><th>High</th><th>Low</th><th>Close</th></tr>\n");
        for (Bar b : s == null ? List.<Bar>of() : s.bars()) {
            if (b.date().isBefore(today.minusMonths(3))) continue;
            t.append("<tr><td><nobr>").append(NSE_DATE.format(b.date())).append("</nobr></td><td>").append(price(b.open()))
                    .append("</td><td>").append(price(b.high())).append("</td><td>").append(price(b.low()))
                    .append("</td><td>").append(price(b.close())).append("</td></tr>\n");
        }
        return t.append("<tr><td colspan=\"5\">End of data</td></tr>\n</table>\n").toString();
    }

    /**
     * One row a symbol, in fetch-symbol's order, joined by "<br>": symbol, expiry, the latest bar's
     * open, high, low and close, the trailing month's high and low, their dates, its trading days and
     * the latest close, then the closing comma.
     */
    static String formationRows(Map<String, Symbol> data, LocalDate today) {
        String expiry = expiries(today).get(0);
        List<String> rows = new ArrayList<>();
        for (Symbol s : data.values()) {
            Bar bar = last(s, 0);
            String[] t = extremes(trailing(s, today));
            rows.add(String.join(",", s.name(), expiry, price(bar.open()), price(bar.high()), price(bar.low()),
                    price(bar.close()), t[0], t[1], t[2], t[3], t[4], price(bar.close())) + ",");
        }
        return String.join("<br>", rows);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
