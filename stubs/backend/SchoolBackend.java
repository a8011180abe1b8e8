// Stand-in for the school's backend at BuildConfig.SERVER_URL, which can't be reached from here:
// data in memory, seeded below; each answer is computed from the request.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.regex.Pattern;

public class SchoolBackend {

    private static final Pattern PART = Pattern.compile("; name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*)\r\n", Pattern.DOTALL);
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Map<String, Object>>> db = gson.fromJson("{"
            + "'public-profile':{'13':{name:'Example Academy'}},"
            + "'gallery-details':{'7':{title:'Sports Day',images:['race.jpg','prize.jpg']}},"
            + "teachers:{'tok-anna':{name:'Anna',classes:[{name:'5 A',class_id:'5',section_id:'A'},"
            + " {name:'5 B',class_id:'5',section_id:'B'}]},"
            + " 'tok-ben':{name:'Ben',classes:[{name:'6 A',class_id:'6',section_id:'A'}]}},"
            + "students:{a:{id:'1',name:'Asha',class_id:'5',section_id:'A'},"
            + " b:{id:'2',name:'Bikash',class_id:'5',section_id:'A'},"
            + " c:{id:'3',name:'Chandra',class_id:'5',section_id:'B'},"
            + " d:{id:'4',name:'Dipa',class_id:'6',section_id:'A'}}}", Map.class);
    private final List<Map<String, String>> stored = new ArrayList<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    public final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

    public SchoolBackend() throws IOException {
        server.createContext("/", this::handle);
        server.start();
    }

    // Paths with an id (public-profile/13) answer 404 when unknown; the others need a teacher's token.
    private void handle(HttpExchange ex) throws IOException {
        var path = ex.getRequestURI().getPath().split("/");
        var body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
        var type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        var fields = new HashMap<String, String>();
        if (type.startsWith("multipart/")) {
            for (var part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                var m = PART.matcher(part);
                if (!m.find()) continue;
                if (m.group(3) != null) fields.merge("images", m.group(3), (a, b) -> a + "," + b);
                else fields.put(m.group(1), m.group(4));
            }
        } else {
            for (var pair : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
                var kv = pair.split("=", 2);
                if (kv.length == 2) fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        var teacher = db.get("teachers").get(fields.get("token"));
        Object answer = null;
        if (path.length > 2) {
            answer = db.getOrDefault(path[1], Map.of()).get(path[2]);
        } else if (path[1].startsWith("eventactivity-")) {
            answer = fields.getOrDefault("class_filter", "").isEmpty()
                    ? Map.of("status", "error", "message", "class_filter is required") : store("Event", fields);
            if (path[1].equals("eventactivity-new-add")) answer = List.of(answer);
        } else if (teacher != null && path[1].equals("hoi-message-post")) {
            fields.put("teacher", (String) teacher.get("name"));
            answer = List.of(store("Message", fields));
        } else if (teacher != null && path[1].equals("get-eventactivities-dropdown")) {
            answer = teacher.get("classes");
        } else if (teacher != null && path[1].equals("eventactivities-class-section")) {
            answer = db.get("students").values().stream().filter(student -> fields.entrySet().stream().allMatch(
                    field -> !field.getKey().endsWith("_id") || field.getValue().equals(student.get(field.getKey())))).toArray();
        }
        var out = gson.toJson(answer).getBytes("UTF-8");
        ex.sendResponseHeaders(answer != null ? 200 : path.length > 2 ? 404 : 401, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Map<String, String> store(String what, Map<String, String> fields) {
        stored.add(fields);
        return Map.of("status", "success", "message", what + " " + stored.size() + " stored: " + fields);
    }
}
