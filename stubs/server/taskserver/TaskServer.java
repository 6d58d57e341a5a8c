/*
 * A small working replacement of the task server that RestClient talks to, on this machine only. It
 * serves the three calls of ApiInterface from a JSON data file (tasks by job id, the fleets' signup
 * items by fleet id) and the pictures in pictures/ beside it, and answers an unknown id or a missing
 * field with an error status and message, as the server would.
 */
package taskserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class TaskServer {
    private static final Map<String, String[]> FIELDS = Map.of(
            "get_job_details", new String[]{"access_token", "app_device_type", "vendor_id", "job_id"},
            "signup_fleet_data", new String[]{"api_key", "fleet_id"},
            "customer_masking", new String[]{"app_access_token", "app_device_type", "job_id"});
    private final HttpServer server;
    private final JsonObject data;
    private final Path pictures;

    public TaskServer(int port, Path dataFile) throws IOException {
        data = new JsonParser().parse(Files.newBufferedReader(dataFile)).getAsJsonObject();
        pictures = dataFile.resolveSibling("pictures");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path picture = pictures.resolve(path.substring(path.lastIndexOf('/') + 1));
        if (path.startsWith("/pictures/") && Files.isRegularFile(picture)) {
            send(exchange, 200, Files.readAllBytes(picture));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) form.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonObject();
        int status = answer(path.substring(1), form, answer);
        answer.addProperty("status", status);
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private int answer(String call, Map<String, String> form, JsonObject answer) {
        String[] fields = FIELDS.get(call);
        if (fields == null) return refuse(answer, 404, "No call " + call);
        for (String field : fields) {
            if (!form.containsKey(field)) return refuse(answer, 400, "Missing " + field);
        }
        boolean isFleet = call.equals("signup_fleet_data");
        String id = form.get(isFleet ? "fleet_id" : "job_id");
        JsonElement found = data.getAsJsonObject(isFleet ? "fleets" : "tasks").get(id);
        if (found == null) return refuse(answer, 404, "No entry " + id);
        answer.addProperty("message", "Successful");
        if (isFleet) {
            JsonObject fleet = new JsonObject();
            fleet.add("signup_template_items", found);
            answer.add("data", fleet);
        } else if (call.equals("get_job_details")) {
            JsonArray tasks = new JsonArray();
            tasks.add(found);
            answer.add("data", tasks);
        } else {
            answer.addProperty("message", "Connecting your call to " + found.getAsJsonObject().get("fleet_name").getAsString());
        }
        return 200;
    }

    private static int refuse(JsonObject answer, int status, String message) {
        answer.addProperty("message", message);
        return status;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
