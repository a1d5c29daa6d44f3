/*
 * Stand-in for the listings web service that the app posts to (no such server can be had here).
 * A small HTTP server on a loopback port that answers each call by the last segment of its path,
 * whatever host the URL names, from the data file listings/data.json beside it; it serves the
 * listing and expert photos as well. The app reaches it through the JVM's standard HTTP proxy
 * setting (useAsHttpProxy), so no code names this machine. The https calls reach the same answers
 * over TLS, through a CONNECT tunnel set as the https proxy, with a key made by keytool at start
 * for the hosts in HTTPS_HOSTS, which the JVM is set to trust.
 */
package listings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListingsService {

    private static final String PHOTOS = "http://photos.listings.example/photos/";

    /** The hosts whose calls the app makes over https. */
    private static final String[] HTTPS_HOSTS = {"www.listings-host.example", "www.homelistings.example"};
    private static final String PASSWORD = "listings";

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final File keyStore;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "listings-service");
        thread.setDaemon(true);
        return thread;
    });
    private final JSONArray states, listings, experts;
    private final Map<String, String> users = new HashMap<String, String>();
    private final Set<String> mailsSent = new HashSet<String>();
    private final List<Map<String, String>> leads = new ArrayList<Map<String, String>>();
    private final Set<String> overTls = new HashSet<String>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();

    private ListingsService() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(resource("data.json"), "UTF-8"));
        states = data.getJSONArray("states");
        listings = data.getJSONArray("listings");
        experts = data.getJSONArray("experts");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(threads);
        server.createContext("/", this::handle);

        keyStore = File.createTempFile("listings", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        List<String> keytool = new ArrayList<String>(List.of(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "keytool", "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-alias", "listings", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=" + HTTPS_HOSTS[0]));
        keytool.add("-ext");
        keytool.add("SAN=dns:" + String.join(",dns:", HTTPS_HOSTS));
        try {
            Process process = new ProcessBuilder(keytool).redirectErrorStream(true).start();
            String output = new String(read(process.getInputStream()), "UTF-8");
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), null, null);
            tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        tlsServer.setExecutor(threads);
        tlsServer.createContext("/", this::handle);
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts the service on a free loopback port. */
    public static ListingsService start() throws IOException, JSONException {
        ListingsService service = new ListingsService();
        service.server.start();
        service.tlsServer.start();
        service.threads.execute(service::acceptTunnels);
        return service;
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * Points the JVM's HTTP and https proxy settings at this service, so every http and https URL
     * reaches it, and has the JVM trust its key.
     */
    public ListingsService useAsHttpProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", tunnel.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    /** Answers each CONNECT, whatever host it names, by joining the client to the TLS server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                threads.execute(() -> join(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void join(Socket client) {
        try (Socket c = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int last = 0, n; last != 0x0d0a0d0a; last = (last << 8) | n) {
                if ((n = in.read()) == -1) {
                    return;
                }
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            c.getOutputStream().flush();
            threads.execute(() -> pipe(tls, c));
            pipe(c, tls);
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed the connection
        }
    }

    /** Adds copies of the listings, under new ids, until there are n of them: more than a page. */
    public synchronized ListingsService withListings(int n) throws JSONException {
        for (int i = 0; listings.length() < n; i++) {
            listings.put(new JSONObject(listings.getJSONObject(i).toString()).put("id", String.valueOf(9000 + i)));
        }
        return this;
    }

    /** Whether the latest request to a call came over TLS. */
    public synchronized boolean overTls(String call) {
        return overTls.contains(call);
    }

    /** The form fields of the latest request to a call, such as "signup.php", or null. */
    public synchronized Map<String, String> lastRequest(String call) {
        return lastRequests.get(call);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        String type = "application/json; charset=UTF-8";
        try {
            if (path.contains("/photos/")) {
                body = photo(call);
                type = "image/png";
            } else {
                Map<String, String> form = form(exchange);
                synchronized (this) {
                    lastRequests.put(call, form);
                    if (exchange instanceof com.sun.net.httpserver.HttpsExchange) {
                        overTls.add(call);
                    } else {
                        overTls.remove(call);
                    }
                    body = answer(call, form).getBytes("UTF-8");
                }
            }
        } catch (Exception e) {
            body = String.valueOf(e).getBytes("UTF-8");
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            return;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(String call, Map<String, String> f) throws JSONException {
        switch (call) {
            case "state.php":
            case "realestate_state.php":
                JSONArray names = new JSONArray();
                for (int i = 0; i < states.length(); i++) {
                    names.put(new JSONObject().put("state_name", states.getJSONObject(i).getString("name")));
                }
                return names.toString();
            case "counties.php":
                JSONArray counties = new JSONArray();
                JSONObject state = state(f.get("statename"));
                for (int i = 0; state != null && i < state.getJSONArray("counties").length(); i++) {
                    JSONObject county = state.getJSONArray("counties").getJSONObject(i);
                    counties.put(new JSONObject().put("county_id", county.getString("id"))
                            .put("county_name", county.getString("name")));
                }
                return counties.toString();
            case "usertype.php":
                JSONObject expert = expert(f.get("county_id"), f.get("usertype"));
                return expert == null ? "{}" : expert.toString();
            case "search_homes_filter.php":
                return search(f).toString();
            case "details.php":
                JSONObject listing = listing(f.get("db_id"));
                return listing == null ? "{}" : new JSONObject().put("detailsdata", details(listing)).toString();
            case "images.php":
                JSONArray images = new JSONArray();
                for (String url : photos(listing(f.get("db_id")))) {
                    images.put(new JSONObject().put("imagename", url));
                }
                return images.toString();
            case "signup.php":
                return new JSONObject().put("user_id", signUp(f.get("email"))).toString();
            case "realestate_android_mail.php":
                return mail(f.get("user_id"), f.get("db_id"));
            case "realestate_android_mail_save.php":
                String user = blank(f.get("user_id")) ? users.get(lower(f.get("email"))) : f.get("user_id");
                return mail(user, f.get("db_id"));
            case "realestate_android_propleads.php":
                leads.add(f);
                JSONArray stored = new JSONArray();
                for (Map<String, String> lead : leads) {
                    if (String.valueOf(lead.get("saleseeker_id")).equals(String.valueOf(f.get("saleseeker_id")))) {
                        stored.put(new JSONObject(lead));
                    }
                }
                return stored.toString();
            default:
                return "Unknown call " + call;
        }
    }

    /** Filters by place, beds, baths, type and distance, sorts, and returns the start..end slice. */
    private JSONArray search(Map<String, String> f) throws JSONException {
        JSONObject state = state(f.get("state"));
        Set<String> types = types(f.get("property_type"));
        double lat = number(f.get("ulat")), lng = number(f.get("ulng")), mile = number(f.get("mile"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < listings.length(); i++) {
            JSONObject l = listings.getJSONObject(i);
            if ((!blank(f.get("state")) && (state == null || !state.getString("abbr").equals(l.getString("state"))))
                    || (!blank(f.get("city")) && !f.get("city").trim().equalsIgnoreCase(l.getString("city")))
                    || (!blank(f.get("zip")) && !f.get("zip").trim().equals(l.getString("zip")))
                    || l.getInt("bed") < number(f.get("btnBedrooms"))
                    || l.getInt("bath") < number(f.get("btnBathrooms"))
                    || (types != null && !types.contains(l.getString("kind")))
                    || (lat != 0 && lng != 0 && mile > 0 && miles(lat, lng, l) > mile)) {
                continue;
            }
            found.add(l);
        }
        sort(found, String.valueOf(f.get("sort_option")));
        int start = (int) Math.max(0, number(f.get("start")));
        int end = blank(f.get("end")) ? found.size() : (int) Math.min(found.size(), number(f.get("end")));
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) {
            page.put(summary(found.get(i), i + 1));
        }
        return page;
    }

    private static void sort(List<JSONObject> found, String option) {
        Comparator<JSONObject> byPrice = Comparator.comparingLong(l -> l.optLong("price"));
        switch (option) {
            case "low_to_high":
            case "price_low_high":
                Collections.sort(found, byPrice);
                break;
            case "price_high_low":
                Collections.sort(found, byPrice.reversed());
                break;
            case "date_listed":
                Collections.sort(found, Comparator.comparing((JSONObject l) -> l.optString("listed")).reversed());
                break;
            default:
                break;
        }
    }

    /** null for all types; the filter's "foreclosureReo" is the listings' "foreclosure_prop". */
    private static Set<String> types(String asked) {
        if (blank(asked) || asked.contains("all_prop")) {
            return null;
        }
        Set<String> types = new HashSet<String>();
        for (String type : asked.split(",")) {
            types.add(type.trim().equals("foreclosureReo") ? "foreclosure_prop" : type.trim());
        }
        return types;
    }

    private JSONObject summary(JSONObject l, int recordNo) throws JSONException {
        JSONObject s = new JSONObject();
        s.put("recordNo", String.valueOf(recordNo));
        s.put("db_id", l.getString("id"));
        s.put("bath", String.valueOf(l.getInt("bath")));
        s.put("bed", String.valueOf(l.getInt("bed")));
        s.put("cityname", l.getString("city"));
        s.put("countyid", l.getString("county"));
        s.put("datelisted", l.getString("listed"));
        s.put("address", l.getString("address"));
        s.put("stateid", l.getString("state"));
        s.put("ForeclosureType", l.getString("kind"));
        s.put("imagename", photos(l).get(0));
        s.put("lattitude", String.valueOf(l.getDouble("lat")));
        s.put("longitude", String.valueOf(l.getDouble("lng")));
        s.put("price", price(l.getLong("price")));
        s.put("priceannotation", annotation(l.getLong("price")));
        s.put("AddedOn", l.getString("listed") + " 09:00:00");
        s.put("zip", l.getString("zip"));
        s.put("type", l.getString("type"));
        s.put("source_id", "MLS" + l.getString("id"));
        return s;
    }

    private JSONObject details(JSONObject l) throws JSONException {
        JSONObject broker = expert(l.getString("county"), "realtor");
        JSONObject d = new JSONObject();
        d.put("address", l.getString("address"));
        d.put("city_name", l.getString("city"));
        d.put("countyid", l.getString("county"));
        d.put("description", l.getInt("bed") == 0
                ? l.getString("type") + " of " + l.getInt("sqft") + " sq. ft. in " + l.getString("city") + "."
                : l.getInt("bed") + " bed, " + l.getInt("bath") + " bath " + l.getString("type").toLowerCase()
                        + " in " + l.getString("city") + ", built " + l.getInt("built") + ".");
        d.put("bed", String.valueOf(l.getInt("bed")));
        d.put("bath", String.valueOf(l.getInt("bath")));
        d.put("brokerPhone", broker == null ? "" : broker.getString("phone"));
        d.put("sqft", String.valueOf(l.getInt("sqft")));
        d.put("date_listed", l.getString("listed"));
        d.put("year_built", l.getInt("built") == 0 ? "" : String.valueOf(l.getInt("built")));
        d.put("brokerCompanyName", broker == null ? "" : broker.getString("companyName"));
        return d;
    }

    /** "$565,000" */
    private static String price(long dollars) {
        return String.format("$%,d", dollars);
    }

    /** Thousands as "565K"; millions as hundredths of a million then "M": "125M" is $1.25M. */
    private static String annotation(long dollars) {
        return dollars < 1000000 ? (dollars / 1000) + "K" : (dollars / 10000) + "M";
    }

    private static List<String> photos(JSONObject listing) throws JSONException {
        List<String> urls = new ArrayList<String>();
        for (int n = 1; listing != null && n <= listing.getInt("photos"); n++) {
            urls.add(PHOTOS + listing.getString("id") + "-" + n + ".png");
        }
        return urls;
    }

    /** A listing's photo n is one of three placeholders; "portrait" and "logo" are the experts'. */
    private static byte[] photo(String name) throws IOException {
        String file = name.matches("\\d+-\\d+\\.png")
                ? "photo" + ((Integer.parseInt(name.replaceAll("^\\d+-|\\.png$", "")) - 1) % 3 + 1) + ".png"
                : name;
        return file.matches("(photo\\d|portrait|logo)\\.png") ? resource(file) : null;
    }

    private String signUp(String email) {
        if (blank(email)) {
            return "";
        }
        String id = users.get(lower(email));
        if (id == null) {
            id = String.valueOf(101 + users.size());
            users.put(lower(email), id);
        }
        return id;
    }

    private String mail(String user, String dbId) {
        return mailsSent.add(user + "/" + dbId) ? "Message Sent Successfully" : "Message Already Sent";
    }

    private JSONObject state(String name) throws JSONException {
        for (int i = 0; name != null && i < states.length(); i++) {
            JSONObject state = states.getJSONObject(i);
            if (name.trim().equalsIgnoreCase(state.getString("name")) || name.trim().equalsIgnoreCase(state.getString("abbr"))) {
                return state;
            }
        }
        return null;
    }

    private JSONObject listing(String id) throws JSONException {
        for (int i = 0; i < listings.length(); i++) {
            if (listings.getJSONObject(i).getString("id").equals(id)) {
                return listings.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject expert(String countyId, String type) throws JSONException {
        for (int i = 0; i < experts.length(); i++) {
            JSONObject expert = experts.getJSONObject(i);
            if (expert.getString("countyId").equals(countyId) && expert.getString("user_type").equalsIgnoreCase(type)) {
                return expert;
            }
        }
        return null;
    }

    /** Great-circle distance in miles. */
    private static double miles(double lat, double lng, JSONObject l) throws JSONException {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(l.getDouble("lat"));
        double dp = p2 - p1, dl = Math.toRadians(l.getDouble("lng") - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A number, or 0 when the field is empty or not a number. */
    private static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String lower(String value) {
        return value == null ? null : value.trim().toLowerCase();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String text = new String(read(exchange.getRequestBody()), "UTF-8");
        if (exchange.getRequestURI().getRawQuery() != null) {
            text = exchange.getRequestURI().getRawQuery() + "&" + text;
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = ListingsService.class.getResourceAsStream("/listings/" + name);
        if (in == null) {
            throw new IOException("no resource listings/" + name);
        }
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
