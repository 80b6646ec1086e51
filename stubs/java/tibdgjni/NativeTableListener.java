/*
 * Calls the listener's eventDispatcher by reflection with handles to the matching events. Each
 * handle is then removed and its event freed, whether the call returns or fails.
 */
package tibdgjni;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): a table listener. It calls the jni
 * code's listener back through eventDispatcher(long[]) with the events that match its filter.
 */
final class NativeTableListener {

    final Grid grid;
    final Columns columns;
    final String filter;
    /** The jni code's NativeTableListener. */
    private final Object listener;
    private volatile boolean closed;

    NativeTableListener(Grid grid, Columns columns, String filter, Object listener) {
        this.grid = grid;
        this.columns = columns;
        this.filter = filter;
        this.listener = listener;
    }

    private boolean matches(NativeEvent event) {
        NativeRow row = event.current != null ? event.current : event.previous;
        try {
            return row == null || grid.matches(row, filter);
        } catch (SQLException e) {
            Log.log(Log.WARN, "Filter " + filter + " failed: " + e.getMessage());
            return false;
        }
    }

    void deliver(List<NativeEvent> events) {
        List<Long> handles = new ArrayList<>();
        for (NativeEvent event : events) {
            if (!closed && event.table.equals(columns.table) && matches(event)) {
                handles.add(Handles.add(event));
            }
        }
        if (handles.isEmpty()) {
            return;
        }
        try {
            Method dispatcher = listener.getClass().getDeclaredMethod("eventDispatcher", long[].class);
            dispatcher.setAccessible(true);
            dispatcher.invoke(listener, (Object) handles.stream().mapToLong(Long::longValue).toArray());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace(System.err);
        } finally {
            for (long handle : handles) {
                Handles.remove(handle, NativeEvent.class).free();
            }
        }
    }

    static String nativeGetFilter(long p) {
        return Handles.get(p, NativeTableListener.class).filter;
    }

    static void nativeClose(long p) {
        NativeTableListener listener = Handles.remove(p, NativeTableListener.class);
        if (listener != null) {
            listener.closed = true;
            listener.grid.listeners.remove(listener);
        }
    }
}
