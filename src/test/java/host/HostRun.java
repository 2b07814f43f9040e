/*
 * Runs host.Launcher in a child JVM on a run directory, writes every scripted line and then quit
 * to its input, and returns all it printed, with standard error merged in.
 */
package host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** Test helper: runs the stand-in host's launcher in its own JVM on a directory, feeds it lines, returns what it printed. */
public final class HostRun {
    private HostRun() {
    }

    /** A fresh run directory holding a copy of the shipped config/. */
    public static Path newDir(Path parent) throws IOException {
        Path dir = Files.createTempDirectory(parent, "run");
        try (Stream<Path> files = Files.walk(Path.of("config"))) {
            for (Path source : files.toList()) {
                // source is relative, so resolving its text keeps the config prefix:
                // config/prices.json lands at dir/config/prices.json.
                Path target = dir.resolve(source.toString());
                if (Files.isDirectory(source)) Files.createDirectories(target);
                else Files.copy(source, target);
            }
        }
        return dir;
    }

    /** Starts the launcher on dir, types the lines then quit, and returns its standard output. */
    public static String run(Path dir, String... lines) throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Under Maven Surefire the test class path is read from surefire.test.class.path,
        // otherwise from java.class.path.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process process = new ProcessBuilder(java, "-cp", classPath, "host.Launcher", dir.toString())
                .redirectErrorStream(true).start();
        process.getOutputStream().write((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // readAllBytes has already waited for the output to close; a process still alive after 120
        // seconds is killed, and the output is returned either way.
        if (!process.waitFor(120, TimeUnit.SECONDS)) process.destroyForcibly();
        return out;
    }
}
