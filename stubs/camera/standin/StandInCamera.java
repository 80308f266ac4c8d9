/*
 * Stand-in camera: the Wi-Fi camera itself is a device and is not rebuilt. This is a small HTTP server on 127.0.0.1
 * that speaks the camera's CGI protocol the way the app sends it, keeps real state (menu values, mode, recording,
 * playback, the files on its card) and serves its files from a folder. RTSP (the live picture) is not served.
 *
 * Run on its own:  java stubs/camera/standin/StandInCamera.java <port> <media folder>
 * The media folder holds SD/Photo, SD/Normal, SD/Event, SD/Parking (the card) and thumb/ (thumbnails by the same
 * path without SD). Replies to get/set: a status line (0 = accepted), "OK", then key=value lines.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInCamera {
    /** Menu ids, their camera property (under Camera.Menu.) and their options (value, label); the first value is the default. */
    static final String[][] MENU = {
            {"0"},
            {"Videores", "VideoRes", "1080P30", "FHD 30fps", "4K", "4K", "2.7K30", "2.7K 30fps", "1080P60", "FHD 60fps", "720P120", "HD 120fps"},
            {"LoopingVideo", "LoopingVideo", "OFF", "Off", "1MIN", "1 Minute", "3MIN", "3 Minutes", "5MIN", "5 Minutes"},
            {"MTD", "MTD", "OFF", "Off", "ON", "On"},
            {"Slowtime", "Slowtime", "2X", "2x Slow", "4X", "4x Slow"},
            {"Timelapse", "Timelapse", "1SEC", "1 Second", "5SEC", "5 Seconds", "10SEC", "10 Seconds"},
            {"1"},
            {"Imageres", "ImageRes", "12M", "12M Pixels", "20M", "20M Pixels", "16M", "16M Pixels", "8M", "8M Pixels"},
            {"Selftime", "Selftime", "OFF", "Off", "3SEC", "3 Seconds", "10SEC", "10 Seconds"},
            {"PhotoBurst", "PhotoBurst", "OFF", "Off", "3", "3 Photos", "5", "5 Photos"},
            {"Beep", "Beep", "ON", "On", "OFF", "Off"},
            {"SoundIndicator", "SoundIndicator", "ON", "On", "OFF", "Off"},
            {"ProSaturation", "ProSaturation", "0", "0"},
            {"ProContrast", "ProContrast", "0", "0"},
            {"ProSharpness", "ProSharpness", "0", "0"},
            {"UIMode", "UIMode", "VIDEO", "Video", "CAMERA", "Photo", "SLOWTIME", "Slow motion", "LAPSETIME", "Time-lapse"},
            {"SD0"},
            {"FactoryReset"},
    };
    static final String[] FOLDERS = {"Photo", "Normal", "Event", "Parking"};

    final File media;
    public final Map<String, String> values = new LinkedHashMap<>();
    public boolean recording;
    long recordStartedAt;
    public boolean playback;
    public String time = "";
    String lockedClip = "";
    int clipNumber;
    HttpServer server;

    public StandInCamera(File media) {
        this.media = media;
        for (String folder : FOLDERS) {
            new File(media, "SD/" + folder).mkdirs();
        }
        reset();
    }

    /** Back to the factory settings. */
    final void reset() {
        values.clear();
        for (String[] item : MENU) {
            if (item.length > 2) {
                values.put("Camera.Menu." + item[1], item[2]);
            }
        }
        values.put("Camera.Menu.SD0", "READY");
        values.put("Camera.Menu.FWversion", "1.0.0");
        values.put("Camera.Menu.WifiName", "CAMERA");
        values.put("Camera.Menu.WifiPassword", "12345678");
        values.put("Camera.Battery.Level", "4");
    }

    public StandInCamera start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/cgi-bin/Config.cgi")) {
                reply(exchange, 200, "text/plain", cgi(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/cammenu.xml")) {
                reply(exchange, 200, "text/xml", menuXml().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(media, path);
                if (path.contains("..") || !file.isFile()) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else {
                    reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String ok(Map<String, String> properties) {
        StringBuilder reply = new StringBuilder("0\nOK\n");
        properties.forEach((key, value) -> reply.append(key).append('=').append(value).append('\n'));
        return reply.toString();
    }

    static String refused(String why) {
        return "1\n" + why + "\n";
    }

    String cgi(Map<String, String> params) throws IOException {
        String action = params.getOrDefault("action", "");
        String property = params.getOrDefault("property", "");
        switch (action) {
            case "get":
                return get(property);
            case "set":
                return set(property, params.getOrDefault("value", ""));
            case "dir":
                return dir(property, Integer.parseInt(params.getOrDefault("from", "0")), Integer.parseInt(params.getOrDefault("count", "100")));
            case "del":
                return del(property);
            default:
                return refused("unknown action");
        }
    }

    Map<String, String> state() {
        Map<String, String> all = new LinkedHashMap<>(values);
        all.put("Camera.Capture.Remaining", String.valueOf(Math.max(0, 999 - files("Photo").size())));
        all.put("Camera.Record.Total", String.valueOf(recording ? System.currentTimeMillis() - recordStartedAt : 0));
        all.put("CurDuration", String.valueOf(recording ? (System.currentTimeMillis() - recordStartedAt) / 1000 : 0));
        all.put("Camera.Preview.MJPEG.status.record", !"READY".equals(values.get("Camera.Menu.SD0")) ? "Nocard" : recording ? "Recording" : "Standby");
        all.put("Camera.Preview.RTSP.av", "1");
        return all;
    }

    String get(String property) {
        Map<String, String> all = state();
        Map<String, String> found = new LinkedHashMap<>();
        if (property.endsWith("*")) {
            String prefix = property.substring(0, property.length() - 1);
            all.forEach((key, value) -> {
                if (key.startsWith(prefix)) found.put(key, value);
            });
        } else if (all.containsKey(property)) {
            found.put(property, all.get(property));
        }
        return found.isEmpty() ? refused("unknown property") : ok(found);
    }

    String set(String property, String value) throws IOException {
        switch (property) {
            case "Video":
                return video(value);
            case "Playback":
                if (!value.equals("enter") && !value.equals("exit")) return refused("bad value");
                playback = value.equals("enter");
                return ok(Map.of("Playback", value));
            case "TimeSettings":
                time = value;
                return ok(Map.of(property, value));
            case "FactoryReset":
                reset();
                return ok(Map.of());
            case "SD0":
                if (!value.equals("format")) return refused("bad value");
                for (String folder : FOLDERS) {
                    for (File file : files(folder)) file.delete();
                }
                return ok(Map.of());
            default:
                if (!values.containsKey(property)) return refused("unknown property");
                String[] options = options(property);
                if (options != null && !Arrays.asList(options).contains(value)) return refused("bad value");
                if (value.isEmpty()) return refused("empty value");
                values.put(property, value);
                return ok(Map.of(property, value));
        }
    }

    /** The values a menu property accepts, or null when it takes any text. */
    static String[] options(String property) {
        for (String[] item : MENU) {
            if (item.length > 2 && property.equals("Camera.Menu." + item[1])) {
                String[] options = new String[(item.length - 2) / 2];
                for (int i = 0; i < options.length; i++) options[i] = item[2 + i * 2];
                return options;
            }
        }
        return null;
    }

    String video(String value) throws IOException {
        if (!"READY".equals(values.get("Camera.Menu.SD0"))) return refused("no card");
        switch (value) {
            case "record":
                if (recording) {
                    long seconds = Math.max(1, (System.currentTimeMillis() - recordStartedAt) / 1000);
                    lockedClip = "";
                    write("Normal", String.format("CLIP%04d.MP4", ++clipNumber), ("clip of " + seconds + " s").getBytes(StandardCharsets.UTF_8));
                }
                recording = !recording;
                recordStartedAt = System.currentTimeMillis();
                return ok(Map.of("Video", recording ? "recording" : "stopped"));
            case "capture":
                write("Photo", String.format("IMG%04d.JPG", files("Photo").size() + 1), ("photo " + new Date()).getBytes(StandardCharsets.UTF_8));
                return ok(Map.of());
            case "lock":
                if (!recording) return refused("not recording");
                lockedClip = "CLIP" + (clipNumber + 1);
                return ok(Map.of());
            default:
                return refused("bad value");
        }
    }

    void write(String folder, String name, byte[] bytes) throws IOException {
        File file = new File(media, "SD/" + folder + "/" + name);
        while (file.exists()) {
            file = new File(file.getParentFile(), "N" + file.getName());
        }
        Files.write(file.toPath(), bytes);
    }

    List<File> files(String folder) {
        File[] list = new File(media, "SD/" + folder).listFiles(File::isFile);
        List<File> files = new ArrayList<>(list == null ? List.of() : Arrays.asList(list));
        files.sort((a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    String dir(String folder, int from, int count) {
        if (!Arrays.asList(FOLDERS).contains(folder)) return refused("unknown folder");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder xml = new StringBuilder("<DCIM>");
        xml.append(folder.equals("Photo") ? "<Photo>" : "<" + folder + ">");
        List<File> files = files(folder);
        for (int i = from; i < Math.min(files.size(), from + count); i++) {
            File file = files.get(i);
            xml.append("<file><name>/SD/").append(folder).append('/').append(file.getName()).append("</name>")
                    .append("<format time=\"").append(Math.max(1, file.length() / 1000)).append("\">")
                    .append(file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase()).append("</format>")
                    .append("<size>").append(file.length()).append("</size>")
                    .append("<time>").append(format.format(new Date(file.lastModified()))).append("</time></file>");
        }
        xml.append("</").append(folder).append("></DCIM>");
        return xml.toString();
    }

    String del(String property) {
        String path = property.replace('$', '/');
        if (path.contains("..") || !path.startsWith("/SD/")) return refused("bad path");
        File file = new File(media, path);
        return file.isFile() && file.delete() ? ok(Map.of()) : refused("no such file");
    }

    String menuXml() {
        StringBuilder xml = new StringBuilder("<menu>");
        for (String[] item : MENU) {
            xml.append("<item id=\"").append(item[0]).append("\">");
            for (int i = 2; i + 1 < item.length; i += 2) {
                xml.append("<option id=\"").append(item[i]).append("\">").append(item[i + 1]).append("</option>");
            }
            xml.append("</item>");
        }
        return xml.append("</menu>").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File media = new File(args.length > 1 ? args[1] : "camera-media");
        StandInCamera camera = new StandInCamera(media).start(port);
        System.out.println("stand-in camera on 127.0.0.1:" + camera.port() + ", files in " + media.getAbsolutePath());
    }
}
