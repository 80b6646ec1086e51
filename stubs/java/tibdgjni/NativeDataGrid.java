/*
 * Hands out connection handles to the shared grid of each name and lists them so that nativeClose
 * can close them all; the log settings go straight to Log, ignoring their key and value arrays,
 * and both version strings are Grid.VERSION plus a space.
 */
package tibdgjni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridNotPermittedException;
import com.tibco.datagrid.exceptions.DataGridOutOfRangeException;
import com.tibco.datagrid.exceptions.DataGridSQLNotSupportedException;
import com.tibco.datagrid.exceptions.DataGridSQLSyntaxException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): versions, connections, the log
 * settings and the exception hook.
 * <p>
 * Codes of generateNativeException: 0 throws nothing, 1 DataGridException, 2
 * DataGridRuntimeException, 3 DataGridInvalidArgumentException, 4 DataGridNotPermittedException, 5
 * DataGridOutOfRangeException, 6 DataGridSQLSyntaxException, 7 DataGridSQLNotSupportedException;
 * any other code throws DataGridInvalidArgumentException.
 */
final class NativeDataGrid {

    private static final Set<Long> CONNECTIONS = ConcurrentHashMap.newKeySet();

    private NativeDataGrid() {
    }

    static String jniShortVersionString() {
        return Grid.VERSION + " ";
    }

    static String tibdgShortVersionString() {
        return Grid.VERSION + " ";
    }

    /**
     * Nothing to prepare: the stand-in looks up what it calls on each call.
     */
    static void initializeIds() {
    }

    static void nativeClose() {
        for (long connection : CONNECTIONS) {
            NativeConnection.nativeClose(connection);
        }
    }

    static void closed(long connection) {
        CONNECTIONS.remove(connection);
    }

    static long createNativeConnection(String resource, String gridName, Object[] keys, Object[] params)
            throws DataGridException {
        long connection = Handles.add(new NativeConnection(Grid.named(gridName)));
        CONNECTIONS.add(connection);
        Log.log(Log.INFO, "Connected to grid " + gridName + " at " + resource);
        return connection;
    }

    static void setNativeLogLevel(String levelStr) {
        Log.setLevel(levelStr);
    }

    static void setNativeLogFiles(String filename, long fileSize, int fileCount, Object[] keys, Object[] values) {
        Log.setFiles(filename, fileSize, fileCount);
    }

    static void setNativeLogHandler(Object handler, Object[] keys, Object[] values) {
        Log.setHandler(handler);
    }

    static void generateNativeException(long type) throws DataGridException {
        String message = "Generated exception " + type;
        switch ((int) type) {
            case 0:
                return;
            case 1:
                throw new DataGridException(message);
            case 2:
                throw new DataGridRuntimeException(message);
            case 4:
                throw new DataGridNotPermittedException(message);
            case 5:
                throw new DataGridOutOfRangeException(message);
            case 6:
                throw new DataGridSQLSyntaxException(message);
            case 7:
                throw new DataGridSQLNotSupportedException(message);
            default:
                throw new DataGridInvalidArgumentException(message);
        }
    }
}
