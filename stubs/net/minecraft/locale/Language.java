// Stand-in for net.minecraft.locale.Language (Minecraft 1.21.1): the en_us translations of every
// assets/<namespace>/lang/en_us.json on the classpath, not the real code.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


public class Language {
    public static final String DEFAULT = "en_us";
    private static final Pattern UNSUPPORTED_FORMAT_PATTERN = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static final Pattern LANG_ENTRY = Pattern.compile("assets/([^/]+)/lang/en_us\\.json");
    private static final Pattern VANILLA_NAME_KEY = Pattern.compile("(?:block|item|entity|effect|enchantment|biome)\\.minecraft\\.([a-z0-9_]+)");
    private static volatile Language instance;

    private final Map<String, String> storage;

    protected Language(Map<String, String> storage) {
        this.storage = storage;
    }

    /**
     * Loads lazily on the first call unless inject ran before it, unlike vanilla, which fills the
     * field in its static initialiser; inject can replace the instance at any time.
     */
    public static Language getInstance() {
        Language result = instance;
        if (result == null) {
            synchronized (Language.class) {
                if (instance == null) instance = loadDefault();
                result = instance;
            }
        }
        return result;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    /**
     * The translation, or {@code defaultValue}. Missing vanilla names (block./item./... .minecraft.<id>) read as
     * the id in title case, as the vanilla en_us file (absent here) would mostly give.
     */
    public String getOrDefault(String key, String defaultValue) {
        String value = storage.get(key);
        if (value != null) return value;
        Matcher m = VANILLA_NAME_KEY.matcher(key);
        // The title-case fallback applies only when the default is the key itself, as from the
        // one-argument overload; any other default is returned unchanged.
        if (defaultValue.equals(key) && m.matches()) return titleCase(m.group(1));
        return defaultValue;
    }

    public boolean has(String key) {
        return storage.containsKey(key);
    }

    private static String titleCase(String id) {
        StringBuilder b = new StringBuilder();
        // For example oak_planks splits into oak and planks and gives Oak Planks; empty pieces
        // from leading, trailing or doubled underscores are skipped.
        for (String word : id.split("_")) {
            if (word.isEmpty()) continue;
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return b.toString();
    }

    /**
     * When two en_us files share a key, the later one read wins, following the root order from
     * classpathRoots and then directory or jar entry order.
     */
    private static Language loadDefault() {
        Map<String, String> map = new HashMap<>();
        for (Path root : classpathRoots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path assets = root.resolve("assets");
                    if (!Files.isDirectory(assets)) continue;
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                        for (Path ns : namespaces) {
                            Path file = ns.resolve("lang").resolve(DEFAULT + ".json");
                            if (Files.isRegularFile(file)) {
                                try (InputStream in = Files.newInputStream(file)) {
                                    loadFromJson(in, map);
                                }
                            }
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (LANG_ENTRY.matcher(entry.getName()).matches()) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    loadFromJson(in, map);
                                }
                            }
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("[lang] could not read " + root + ": " + e);
            }
        }
        return new Language(Map.copyOf(map));
    }

    /** Classpath roots: those holding an "assets" directory per the class loader, then java.class.path. */
    private static Set<Path> classpathRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Language.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources("assets");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(Paths.get(url.toURI()).getParent().normalize());
                } else if ("jar".equals(url.getProtocol())) {
                    String path = url.getPath();
                    int bang = path.indexOf("!/");
                    roots.add(Paths.get(java.net.URI.create(bang >= 0 ? path.substring(0, bang) : path)).normalize());
                }
            }
        } catch (Exception e) {
            System.err.println("[lang] could not list assets: " + e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath().normalize());
        }
        return roots;
    }

    public static void loadFromJson(InputStream stream, Map<String, String> output) {
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            String value = UNSUPPORTED_FORMAT_PATTERN.matcher(e.getValue().getAsString()).replaceAll("%$1s");
            output.put(e.getKey(), value);
        }
    }

    @Override
    public String toString() {
        return "Language[" + DEFAULT.toUpperCase(Locale.ROOT) + ", " + storage.size() + " keys]";
    }
}
