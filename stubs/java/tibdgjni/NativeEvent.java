package tibdgjni;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): a change to a table, or an error,
 * for the listeners. Its handle and its rows' handles last until the dispatch call returns.
 */
final class NativeEvent {

    /** Types, by their position in com.tibco.datagrid.EventType. */
    static final int PUT = 0;
    static final int DELETE = 1;
    static final int EXPIRED = 2;
    static final int ERROR = 3;

    final int type;
    final NativeRow previous;
    final NativeRow current;
    final String table;
    final int errorCode;
    final String description;
    private final List<Long> rowHandles = new ArrayList<>();

    NativeEvent(int type, NativeRow previous, NativeRow current, String table, int errorCode, String description) {
        this.type = type;
        this.previous = previous;
        this.current = current;
        this.table = table;
        this.errorCode = errorCode;
        this.description = description;
    }

    private static NativeEvent get(long event) {
        return Handles.get(event, NativeEvent.class);
    }

    private long handle(NativeRow row) {
        if (row == null) {
            return 0;
        }
        long handle = Handles.add(row);
        rowHandles.add(handle);
        return handle;
    }

    /**
     * Frees the handles of the rows handed out.
     */
    void free() {
        for (long handle : rowHandles) {
            Handles.remove(handle, NativeRow.class);
        }
        rowHandles.clear();
    }

    static int nativeGetType(long event) {
        return get(event).type;
    }

    static long nativeGetPrevious(long event) {
        NativeEvent e = get(event);
        return e.handle(e.previous);
    }

    static long nativeGetCurrent(long event) {
        NativeEvent e = get(event);
        return e.handle(e.current);
    }

    static int nativeGetErrorCode(long event) {
        return get(event).errorCode;
    }

    static String nativeGetErrorDescription(long event) {
        return get(event).description;
    }
}
