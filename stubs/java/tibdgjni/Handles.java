package tibdgjni;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): the handles that the jni classes
 * hold, each standing for one stand-in object. 0 stands for none.
 */
final class Handles {

    private static final AtomicLong NEXT = new AtomicLong();
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();

    private Handles() {
    }

    static long add(Object object) {
        long handle = NEXT.incrementAndGet();
        OBJECTS.put(handle, object);
        return handle;
    }

    static <T> T get(long handle, Class<T> type) {
        Object object = OBJECTS.get(handle);
        if (!type.isInstance(object)) {
            throw new DataGridInvalidArgumentException("Invalid " + type.getSimpleName() + " handle: " + handle);
        }
        return type.cast(object);
    }

    /**
     * Frees the handle; an unknown one is ignored, so closing twice is harmless.
     */
    static <T> T remove(long handle, Class<T> type) {
        Object object = OBJECTS.get(handle);
        if (!type.isInstance(object)) {
            return null;
        }
        OBJECTS.remove(handle);
        return type.cast(object);
    }
}
