/*
 * Maps a connection handle to its shared grid and its sessions; closing frees the handle, closes
 * each session and unlists the connection, and a repeat close does nothing.
 */
package tibdgjni;

import com.tibco.datagrid.DataGridException;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): a connection to a grid and its
 * sessions.
 */
final class NativeConnection {

    final Grid grid;
    final List<NativeSession> sessions = new CopyOnWriteArrayList<>();

    NativeConnection(Grid grid) {
        this.grid = grid;
    }

    static long createNativeSession(Object[] keys, Object[] params, long connection) throws DataGridException {
        NativeConnection c = Handles.get(connection, NativeConnection.class);
        try {
            NativeSession session = new NativeSession(c, connection,
                    "true".equalsIgnoreCase(Grid.property(keys, params, "com.tibco.tibdg.transacted")));
            c.sessions.add(session);
            Log.log(Log.DEBUG, "Session opened on grid " + c.grid.name);
            return Handles.add(session);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static long nativeGetGridMetadata(Object[] keys, Object[] params, long connection) {
        return Handles.add(new NativeGridMetadata(Handles.get(connection, NativeConnection.class).grid));
    }

    static void nativeClose(long connection) {
        NativeConnection c = Handles.remove(connection, NativeConnection.class);
        if (c != null) {
            for (NativeSession session : c.sessions) {
                session.close();
            }
            NativeDataGrid.closed(connection);
            Log.log(Log.INFO, "Disconnected from grid " + c.grid.name);
        }
    }

    static void nativeInterrupt(long connection) {
        for (NativeSession session : Handles.get(connection, NativeConnection.class).sessions) {
            session.interrupt();
        }
    }
}
