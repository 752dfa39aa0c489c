// Part of the server stand-in: the in-memory state, seeded from one JSON array per kind (data/<kind>.json).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class Store {
    final Map<String, List<JsonObject>> kinds = new HashMap<>();
    /** phone -> SMS code */
    final Map<String, String> codes = new HashMap<>();
    /** token -> user id */
    final Map<String, String> tokens = new HashMap<>();
    /** user id -> followed "kind/id" */
    final Map<String, Set<String>> follows = new HashMap<>();
    /** "files/n/name" -> upload */
    final Map<String, Main.Part> files = new HashMap<>();

    Store(Path dir) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : ds) {
                List<JsonObject> list = all(f.getFileName().toString().replaceFirst("\\.json$", ""));
                for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        // data/follows.json seeds the follows: {"uid", "kind", "id"}
        for (JsonObject f : all("follows")) {
            follows(f.get("uid").getAsString()).add(f.get("kind").getAsString() + "/" + f.get("id").getAsString());
        }
    }

    List<JsonObject> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    JsonObject find(String kind, String field, String value) {
        for (JsonObject o : all(kind)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    String nextId(String kind) {
        long max = 0;
        for (JsonObject o : all(kind)) {
            try {
                max = Math.max(max, Long.parseLong(o.get("id").getAsString()));
            } catch (RuntimeException e) {
                // ids that are not numbers take no part
            }
        }
        return String.valueOf(max + 1);
    }

    Set<String> follows(String uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** A solid placeholder PNG whose colour follows the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), 0x808080 | (name.hashCode() & 0x7f7f7f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
