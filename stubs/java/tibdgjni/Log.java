package tibdgjni;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Instant;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): its log. A line goes out when its
 * level is at or above the one set (default warn): to the log handler and to the log files where
 * they are set, else to standard error.
 */
final class Log {

    static final String[] LEVELS = {"off", "severe", "warn", "info", "debug", "verbose"};
    static final int WARN = 2;
    static final int INFO = 3;
    static final int DEBUG = 4;

    private static int level = WARN;
    /** The jni code's LogHandlerWrapper. */
    private static Object handler;
    private static Path file;
    private static long maxSize;
    private static int fileCount;

    private Log() {
    }

    static synchronized void setLevel(String name) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equalsIgnoreCase(name)) {
                level = i;
                return;
            }
        }
        throw new DataGridInvalidArgumentException("Unknown log level: " + name);
    }

    /**
     * A new file is started when the current one passes maxSize bytes; at most count are kept:
     * name, name.1, ... name.(count-1), the oldest last.
     */
    static synchronized void setFiles(String name, long size, int count) {
        file = name == null || name.isEmpty() ? null : Paths.get(name);
        maxSize = size;
        fileCount = count;
    }

    static synchronized void setHandler(Object wrapper) {
        handler = wrapper;
    }

    static synchronized void log(int lineLevel, String message) {
        if (lineLevel > level) {
            return;
        }
        Instant now = Instant.now();
        String text = LEVELS[lineLevel] + ": " + message;
        if (handler != null) {
            try {
                Method log = handler.getClass().getMethod("log", long.class, long.class, String.class);
                log.setAccessible(true);
                log.invoke(handler, now.getEpochSecond(), (long) now.getNano(), text);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace(System.err);
            }
        }
        if (file != null) {
            write(now + " " + text + System.lineSeparator());
        }
        if (handler == null && file == null) {
            System.err.println(now + " " + text);
        }
    }

    private static void write(String line) {
        try {
            Files.write(file, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
            if (maxSize > 0 && Files.size(file) > maxSize) {
                for (int i = fileCount - 1; i >= 1; i--) {
                    Path from = i == 1 ? file : Paths.get(file + "." + (i - 1));
                    if (Files.exists(from)) {
                        Files.move(from, Paths.get(file + "." + i), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                Files.deleteIfExists(file);
            }
        } catch (IOException e) {
            e.printStackTrace(System.err);
        }
    }
}
