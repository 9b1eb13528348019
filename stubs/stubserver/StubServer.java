/*
 * Stand-in for the servers the app talks to, listening on 127.0.0.1: the operator's SOAP service
 * (every method the app calls, with real state kept in memory: customers, verification codes,
 * vehicles, cards, accounts, settings and contact details), the UK vehicle-data service, the
 * before-and-after images service, and a plain stand-in for the card gateways' hosted card page
 * (billing is not rebuilt). Its data comes from data.json beside it. Verification codes are "sent"
 * by printing them to its log.
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubServer {
    private final HttpServer server;
    private final PrintStream log;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    /** Customers by lower-case e-mail, pending sign-ups likewise. */
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, JsonObject> pending = new HashMap<>();
    /** Stripe cards by stripe customer id. */
    private final Map<String, JsonArray> stripeCards = new HashMap<>();
    private int nextId = 1001;

    public StubServer(int port, PrintStream log) throws IOException {
        this.log = log;
        data = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("customers")) {
            addCustomer(c.getAsJsonObject().deepCopy());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/soap", this::soap);
        server.createContext("/vehicledata/getUKVehicleData/", this::vehicleData);
        server.createContext("/images/GetImages", this::images);
        server.createContext("/judo/pay", this::cardPage);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log.println("[stub] listening on " + baseUrl());
    }

    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085, System.out);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject addCustomer(JsonObject customer) {
        customer.addProperty("CustomerId", String.valueOf(nextId++));
        for (String list : new String[]{"Vehicles", "Bookings", "JudoCards"}) {
            if (!customer.has(list)) customer.add(list, new JsonArray());
        }
        customers.put(customer.get("Email").getAsString().toLowerCase(), customer);
        return customer;
    }

    // ---- SOAP ----

    private void soap(HttpExchange exchange) throws IOException {
        String method;
        Map<String, String> p = new HashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
                    .getElementsByTagNameNS("*", "Body").item(0);
            Element call = firstElement(body.getFirstChild());
            method = call.getLocalName();
            for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
                p.put(e.getLocalName(), e.getTextContent());
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", "Bad SOAP request: " + e.getMessage());
            return;
        }
        String result;
        try {
            result = call(method, p);
        } catch (Exception e) {
            result = answer(true, "Bad request: " + e.getMessage(), "");
        }
        if (result == null) {
            send(exchange, 500, "text/plain", "Unknown method " + method);
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml);
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
        return (Element) node;
    }

    private synchronized String call(String method, Map<String, String> p) {
        switch (method) {
            case "GetAppSettings":
                return answer(false, "", data.getAsJsonObject("settings"));
            case "ValidateAppUser": {
                JsonObject user = json(p.get("jsonString"));
                return answer(false, "", customers.containsKey(email(user)) ? "false" : "true");
            }
            case "SignupAppUser": {
                JsonObject user = json(p.get("jsonString"));
                if (customers.containsKey(email(user))) return answer(true, "Email already Registered", "");
                pending.put(email(user), user);
                sendCode(user);
                return answer(false, "", "true");
            }
            case "ResendAuthCode": {
                JsonObject user = pending.get(email(json(p.get("jsonString"))));
                if (user == null) return answer(true, "No sign-up is waiting for this email", "");
                sendCode(user);
                return answer(false, "", "true");
            }
            case "AuthorizeAppUser": {
                JsonObject request = json(p.get("jsonString"));
                JsonObject user = pending.get(email(request));
                if (user == null || !user.get("Code").getAsString().equals(request.get("Code").getAsString())) {
                    return answer(true, "The code is not valid", "");
                }
                pending.remove(email(request));
                user.remove("Code");
                return answer(false, "", "true=" + addCustomer(user).get("CustomerId").getAsString());
            }
            case "SigninAppUser": {
                JsonObject c = signedIn(json(p.get("jsonString")));
                if (c == null) return answer(true, "Invalid email or password", "");
                JsonObject d = new JsonObject();
                d.addProperty("UserName", c.get("UserName").getAsString());
                d.addProperty("Email", c.get("Email").getAsString());
                d.addProperty("PhoneNo", c.get("PhoneNo").getAsString());
                d.addProperty("Address", "");
                d.addProperty("Telephone", "");
                d.addProperty("CustomerId", c.get("CustomerId").getAsString());
                d.addProperty("JobPromotion", c.has("JobPromotion") ? c.get("JobPromotion").toString() : "");
                d.addProperty("PickDetails", c.has("StripeCustomerId") ? c.get("StripeCustomerId").getAsString() : defaultJudoCard(c));
                d.add("CustomerVehicleList", c.getAsJsonArray("Vehicles"));
                return answer(false, "", "true:" + d);
            }
            case "InsertCustomerVehicle": {
                JsonObject v = json(p.get("mesg"));
                JsonObject c = customerById(v.get("customerId").getAsString());
                if (c == null) return answer(true, "Customer not found", "");
                JsonArray vehicles = c.getAsJsonArray("Vehicles");
                String regNo = v.get("RegNo").getAsString();
                removeVehicle(vehicles, regNo);
                if ("1".equals(v.get("IsDelete").getAsString())) {
                    return answer(false, "Vehicle deleted successfully", vehicles.toString());
                }
                vehicles.add(vehicle(regNo, v.get("Make").getAsString(), v.get("Model").getAsString(),
                        v.get("Color").getAsString(), v.get("Size").getAsString(), c.get("CustomerId").getAsString()));
                return answer(false, "Vehicle added successfully", vehicles.toString());
            }
            case "InsertMultiCustomerVehicle": {
                for (JsonElement e : JsonParser.parseString(p.get("mesg")).getAsJsonArray()) {
                    JsonObject v = e.getAsJsonObject();
                    JsonObject c = customerById(v.get("CustomerId").getAsString());
                    if (c == null) return answer(true, "Customer not found", "");
                    removeVehicle(c.getAsJsonArray("Vehicles"), v.get("RegNo").getAsString());
                    c.getAsJsonArray("Vehicles").add(vehicle(v.get("RegNo").getAsString(), str(v, "Make"), str(v, "Model"),
                            str(v, "Color"), str(v, "Size"), c.get("CustomerId").getAsString()));
                }
                return answer(false, "", "Customer vehicle(s) inserted successfully.");
            }
            case "GetCustomerCards": {
                JsonObject c = signedIn(json(p.get("jsonString")));
                if (c == null) return answer(true, "Invalid email or password", "");
                return answer(false, "", c.getAsJsonArray("JudoCards").toString());
            }
            case "UpdateCustomerCard":
                return updateJudoCard(json(p.get("jsonString")));
            case "GetPaymentUrl": {
                JsonObject request = json(p.get("jsonString"));
                if (str(request, "JudoId").isEmpty()) return answer(true, "Judo details not found", "");
                return answer(false, "", baseUrl() + "/judo/pay?ref=" + str(request, "Reference"));
            }
            case "GetStripeCards": {
                JsonArray cards = stripeCards.get(p.get("customerId"));
                if (cards == null || cards.size() == 0) return "No Card Found";
                JsonObject list = new JsonObject();
                list.add("data", cards);
                JsonObject o = stripe(false, "success");
                o.add("responseCardList", list);
                return o.toString();
            }
            case "DeleteStripeCard": {
                for (JsonArray cards : stripeCards.values()) {
                    for (JsonElement card : cards) {
                        if (card.getAsJsonObject().get("id").getAsString().equals(p.get("paymentMethodId"))) {
                            cards.remove(card);
                            return stripe(false, "Card deleted successfully").toString();
                        }
                    }
                }
                return stripe(true, "No such card").toString();
            }
            case "AddStripeCard":
                return addStripeCard(p);
            case "AccountMemberLogin": {
                for (JsonElement e : data.getAsJsonArray("accounts")) {
                    JsonObject a = e.getAsJsonObject();
                    boolean named = a.get("AccountNo").getAsString().equalsIgnoreCase(p.get("account"))
                            || a.get("Email").getAsString().equalsIgnoreCase(p.get("account"));
                    if (named && a.get("Password").getAsString().equals(p.get("password"))) {
                        JsonObject d = new JsonObject();
                        d.addProperty("AccountName", a.get("Name").getAsString());
                        d.addProperty("AccountEmail", a.get("Email").getAsString());
                        return answer(false, "", d);
                    }
                }
                return answer(true, "Invalid account number or password", "");
            }
            case "GetInfo": {
                String clientId = data.get("clientId").getAsString();
                if (!clientId.equals(p.get("defaultClientId")) || !(clientId + data.get("encKeySuffix").getAsString()).equals(p.get("encKey"))) {
                    return answer(true, "Invalid key", "");
                }
                JsonObject i = data.getAsJsonObject("info");
                return answer(false, "", str(i, "Phone") + ">>" + str(i, "Email") + ">>" + str(i, "Website") + ">>" + str(i, "Extra"));
            }
            case "GetCustomerBookings": {
                JsonObject c = customerById(p.get("customerId"));
                if (c == null) return answer(true, "Customer not found", "");
                return answer(false, "", c.getAsJsonArray("Bookings").toString());
            }
            case "GetWash_Fare": {
                if (customerById(str(json(p.get("mesg")), "customerId")) == null) return answer(true, "Customer not found", "");
                return answer(false, "", data.getAsJsonArray("services").toString());
            }
            case "GetRouteCoordinatesData":
                return route(json(p.get("bookingInformation")));
            default:
                return null;
        }
    }

    private void sendCode(JsonObject user) {
        String code = String.format("%04d", random.nextInt(10000));
        user.addProperty("Code", code);
        log.println("[stub] verification code for " + str(user, "Email") + " / " + str(user, "PhoneNo") + ": " + code);
    }

    private String updateJudoCard(JsonObject request) {
        JsonObject c = signedIn(request);
        if (c == null) return answer(true, "Invalid email or password", "");
        JsonArray cards = c.getAsJsonArray("JudoCards");
        long recordId = request.get("RecordId").getAsLong();
        switch (request.get("Type").getAsInt()) {
            case 1: {
                JsonObject card = new JsonObject();
                card.addProperty("RecordId", nextId++);
                card.addProperty("IsDefault", cards.size() == 0 || request.get("IsDefault").getAsBoolean());
                card.addProperty("CCDetails", str(request, "TokenDetails"));
                if (card.get("IsDefault").getAsBoolean()) clearDefault(cards);
                cards.add(card);
                return answer(false, "Card added successfully", "");
            }
            case 2:
                if (!cards.remove(card(cards, recordId))) return answer(true, "Card not found", "");
                return answer(false, "Card deleted successfully", "");
            default: {
                JsonObject card = card(cards, recordId);
                if (card == null) return answer(true, "Card not found", "");
                clearDefault(cards);
                card.addProperty("IsDefault", true);
                return answer(false, "Default card updated", "");
            }
        }
    }

    private static JsonObject card(JsonArray cards, long recordId) {
        for (JsonElement card : cards) {
            if (card.getAsJsonObject().get("RecordId").getAsLong() == recordId) return card.getAsJsonObject();
        }
        return null;
    }

    /** The token text of the customer's default judo card, "" without one. */
    private static String defaultJudoCard(JsonObject customer) {
        for (JsonElement card : customer.getAsJsonArray("JudoCards")) {
            if (card.getAsJsonObject().get("IsDefault").getAsBoolean()) return str(card.getAsJsonObject(), "CCDetails");
        }
        return "";
    }

    private static void clearDefault(JsonArray cards) {
        for (JsonElement card : cards) card.getAsJsonObject().addProperty("IsDefault", false);
    }

    private String addStripeCard(Map<String, String> p) {
        String number = p.get("cardNumber");
        if (!luhn(number)) return stripe(true, "Your card number is incorrect.").toString();
        String customerId = p.get("customerId");
        if (customerId == null || customerId.isEmpty()) {
            // A missing customer id gets a new one made of cus_ and the next value of the shared
            // counter. Stripe gives random-looking ids instead, so these ids come out in order and
            // can't clash with each other but look nothing like real ones.
            customerId = "cus_" + (nextId++);
            JsonObject c = customers.get(p.get("email").toLowerCase());
            if (c != null) c.addProperty("StripeCustomerId", customerId);
        }
        JsonObject card = new JsonObject();
        // Expiry month and year are stored as the strings the request sent. Stripe's card objects
        // carry them as integers.
        card.addProperty("exp_month", p.get("expMonth"));
        card.addProperty("exp_year", p.get("expYear"));
        card.addProperty("last4", number.substring(number.length() - 4));
        // Every card is reported with country GB. The next line sets the brand to visa when the
        // number starts with 4 and to mastercard for any other number, so a 34 or 37 American
        // Express number is labelled mastercard. Stripe reports the issuing country and the real
        // brand, amex for those numbers.
        card.addProperty("country", "GB");
        card.addProperty("brand", number.startsWith("4") ? "visa" : "mastercard");
        JsonObject method = new JsonObject();
        // The payment-method id is pm_ plus the next value of the counter that customer, vehicle
        // and card ids also draw on. Stripe's pm_ ids are random.
        method.addProperty("id", "pm_" + (nextId++));
        method.addProperty("customer", customerId);
        method.add("card", card);
        method.addProperty("type", "card");
        stripeCards.computeIfAbsent(customerId, k -> new JsonArray()).add(method);
        JsonObject o = stripe(false, "Card added successfully");
        o.addProperty("customerId", customerId);
        return o.toString();
    }

    /** A route through the points in order, its distance in miles along great circles. */
    private String route(JsonObject booking) {
        List<double[]> points = new ArrayList<>();
        points.add(latLng(str(booking, "FromAddress")));
        if (booking.has("Via") && booking.get("Via").isJsonArray()) {
            for (JsonElement via : booking.getAsJsonArray("Via")) points.add(latLng(str(via.getAsJsonObject(), "Viaaddress")));
        }
        points.add(latLng(str(booking, "ToAddress")));
        double miles = 0;
        JsonArray coordinates = new JsonArray();
        for (int i = 0; i < points.size(); i++) {
            coordinates.add(points.get(i)[0] + "," + points.get(i)[1]);
            if (i > 0) miles += distanceMiles(points.get(i - 1), points.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("Miles", Math.round(miles * 100) / 100.0);
        d.add("Coordinates", coordinates);
        return answer(false, "", d);
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double distanceMiles(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    private JsonObject signedIn(JsonObject request) {
        JsonObject c = customers.get(email(request));
        return c != null && c.get("Passwrd").getAsString().equals(str(request, "Passwrd")) ? c : null;
    }

    private JsonObject customerById(String id) {
        for (JsonObject c : customers.values()) {
            if (c.get("CustomerId").getAsString().equals(id)) return c;
        }
        return null;
    }

    private static void removeVehicle(JsonArray vehicles, String regNo) {
        for (int i = vehicles.size() - 1; i >= 0; i--) {
            if (vehicles.get(i).getAsJsonObject().get("RegNo").getAsString().equalsIgnoreCase(regNo)) vehicles.remove(i);
        }
    }

    private JsonObject vehicle(String regNo, String make, String model, String color, String size, String customerId) {
        JsonObject v = new JsonObject();
        v.addProperty("Id", nextId++);
        v.addProperty("RegNo", regNo);
        v.addProperty("Make", make);
        v.addProperty("Model", model);
        v.addProperty("Color", color);
        v.addProperty("Size", size);
        v.addProperty("CustomerId", customerId);
        return v;
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String email(JsonObject user) {
        return str(user, "Email").toLowerCase();
    }

    private String answer(boolean hasError, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("HasError", hasError);
        o.addProperty("Message", message);
        if (data instanceof JsonElement) o.add("Data", (JsonElement) data);
        else o.addProperty("Data", String.valueOf(data));
        return o.toString();
    }

    private static JsonObject stripe(boolean hasError, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("hasError", hasError);
        o.addProperty("message", message);
        return o;
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---- vehicle data, images, card page ----

    private void vehicleData(HttpExchange exchange) throws IOException {
        String reg = exchange.getRequestURI().getPath().substring("/vehicledata/getUKVehicleData/".length()).toUpperCase();
        JsonElement vehicle = data.getAsJsonObject("vehicles").get(reg);
        send(exchange, 200, "application/json", vehicle == null ? "" : vehicle.toString());
    }

    private void images(HttpExchange exchange) throws IOException {
        String bookingId = query(exchange.getRequestURI().getRawQuery()).getOrDefault("BookingId", "");
        synchronized (this) {
            for (JsonObject c : customers.values()) {
                for (JsonElement b : c.getAsJsonArray("Bookings")) {
                    JsonObject booking = b.getAsJsonObject();
                    if (str(booking, "Reference").equals(bookingId)) {
                        JsonObject d = new JsonObject();
                        d.add("BeforeImages", absolute(booking.getAsJsonArray("BeforeImages")));
                        d.add("AfterImages", absolute(booking.getAsJsonArray("AfterImages")));
                        send(exchange, 200, "application/json", answer(false, "", d));
                        return;
                    }
                }
            }
        }
        send(exchange, 200, "application/json", answer(true, "Booking not found", ""));
    }

    private JsonArray absolute(JsonArray paths) {
        JsonArray urls = new JsonArray();
        for (JsonElement path : paths) urls.add(baseUrl() + path.getAsString());
        return urls;
    }

    /**
     * The gateway's hosted card page: a form for card number, expiry and CVV. A number that passes
     * the Luhn check goes on to /judo/success?transactionID=Base64(token text); any other to
     * /judo/failure.
     */
    private void cardPage(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 200, "text/html", "<html><body><h3>Register your card</h3>"
                    + "<form method=\"post\" action=\"/judo/pay?ref=" + q.getOrDefault("ref", "") + "\">"
                    + "<input name=\"cardNumber\" placeholder=\"Card number\"><input name=\"expiry\" placeholder=\"MM/YY\">"
                    + "<input name=\"cvv\" placeholder=\"CVV\"><button type=\"submit\">Register</button></form></body></html>");
            return;
        }
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String number = form.getOrDefault("cardNumber", "").replace(" ", "");
        String location = baseUrl() + "/judo/failure";
        if (luhn(number) && !form.getOrDefault("expiry", "").isEmpty() && !form.getOrDefault("cvv", "").isEmpty()) {
            String token = "Token|tok_" + (nextId++) + "<<<consumer|" + q.getOrDefault("ref", "") + "<<<consumertoken|ctok_" + (nextId++)
                    + "<<<lastfour|" + number.substring(number.length() - 4) + "<<<enddate|" + form.get("expiry")
                    + "<<<type|0<<<receiptid|" + (nextId++);
            location = baseUrl() + "/judo/success?transactionID="
                    + URLEncoder.encode(Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Location", location);
        send(exchange, 302, "text/plain", "");
    }

    private static Map<String, String> query(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
