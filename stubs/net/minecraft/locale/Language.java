// Stand-in for Minecraft's Language (not served): en_us.json of every namespace on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Reads every namespace's en_us.json on the system class path; Minecraft's default language
     * loads only its own file, and the client adds mods' files through resource packs.
     */
    private Language() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets"))) {
                FileSystem fs = url.getProtocol().equals("jar") ? FileSystems.newFileSystem(url.toURI(), Map.of()) : null;
                try (Stream<Path> namespaces = Files.list(fs == null ? Path.of(url.toURI()) : fs.getPath("assets"))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList())
                        try (Reader reader = new InputStreamReader(Files.newInputStream(lang), StandardCharsets.UTF_8)) {
                            entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                        }
                }
                if (fs != null) fs.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
