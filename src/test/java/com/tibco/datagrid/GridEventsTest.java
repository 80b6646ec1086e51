/*
 * Checks table listeners and their filters, the global log handler, level and rolling files held
 * by the NativeDataGrid singleton, interrupting a running query from another thread, and closing
 * every connection at once. Log settings are global, so the log test sets the level back to warn
 * when it is done.
 */
package com.tibco.datagrid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridSQLSyntaxException;
import com.tibco.datagrid.jni.NativeDataGrid;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Table listeners, logging, interrupt and the exception hook through the grid API, on the stand-in.
 */
class GridEventsTest {

    @Test
    void listenerSeesTheChangesThatMatchItsFilter() throws DataGridException {
        Session session = GridApiTest.trades("e15");
        Table table = session.openTable("trades", null);
        List<String> seen = new ArrayList<>();
        // The handler records type, id and whether a previous row came with each event; a
        // DataGridException is recorded as text instead of escaping the handler.
        TableListener listener = table.createTableListener("price > 1", (events, l) -> {
            try {
                for (Event event : events) {
                    // For PUT the id is read from the new row, and for other types from the
                    // previous row.
                    Row row = event.getType() == EventType.PUT ? event.getCurrent() : event.getPrevious();
                    seen.add(event.getType() + " " + row.getLong("id") + " " + (event.getPrevious() != null));
                }
            } catch (DataGridException e) {
                seen.add(e.toString());
            }
        });
        assertEquals("price > 1", listener.getFilter());

        Row row = table.createRow();
        row.setLong("id", 1);
        row.setDouble("price", 2.0);
        // Id 1 at price 2.0 matches the filter, giving PUT 1 false; id 2 at 0.5 does not match and
        // is never seen.
        table.put(row);
        row.setLong("id", 2);
        row.setDouble("price", 0.5);
        table.put(row);
        // The update raises price to 3.0, a PUT whose previous row exists: PUT 1 true.
        session.executeUpdate("UPDATE trades SET price = 3.0 WHERE id = 1", null);
        row.setLong("id", 1);
        // Delete needs only the key, and its previous row gives DELETE 1 true.
        table.delete(row);
        listener.close();
        table.put(row);
        assertEquals(List.of("PUT 1 false", "PUT 1 true", "DELETE 1 true"), seen);
    }

    @Test
    void logGoesToTheHandlerAtTheLevelSetAndToFiles(@TempDir Path dir) throws Exception {
        NativeDataGrid grid = NativeDataGrid.getInstance();
        List<String> lines = new ArrayList<>();
        grid.setGlobalLogHandler((time, line) -> lines.add(line), null);
        grid.setGlobalLogLevel("info");
        Connection connection = DataGrid.connect("http://localhost:8080", "e19", null);
        connection.createSession(null);
        grid.setGlobalLogLevel("warn");
        // Only the connect line appears, so the session's debug line is filtered out at info.
        assertEquals(List.of("info: Connected to grid e19 at http://localhost:8080"), lines);

        Path log = dir.resolve("grid.log");
        // The limits are 100 bytes per file and 2 files; with debug on, the two session lines must
        // roll output into grid.log.1 but never create grid.log.2.
        grid.setGlobalLogFiles(log.toString(), 100, 2, null);
        grid.setGlobalLogLevel("debug");
        connection.createSession(null);
        connection.createSession(null);
        grid.setGlobalLogLevel("warn");
        grid.setGlobalLogFiles(null, 0, 0, null);
        assertTrue(Files.readString(dir.resolve("grid.log.1")).contains("debug: Session opened on grid e19"),
                "a new file after 100 bytes");
        assertFalse(Files.exists(dir.resolve("grid.log.2")), "at most 2 files");
    }

    @Test
    void interruptCancelsTheRunningQuery() throws Exception {
        Session session = DataGrid.connect("http://localhost:8080", "e20", null).createSession(null);
        // Two ranges of a million rows cross-join to 10^12 pairs, so the count runs long enough to
        // be interrupted.
        Statement query = session.createStatement(
                "SELECT COUNT(*) FROM SYSTEM_RANGE(1, 1000000) a, SYSTEM_RANGE(1, 1000000) b", null);
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                query.executeQuery(null);
            } catch (Exception e) {
                failure.set(e);
            }
        });
        worker.start();
        // Interrupts every 50 ms while the worker lives, at most 200 times or about 10 s, so the
        // outcome does not depend on one interrupt landing while the query runs.
        for (int i = 0; i < 200 && worker.isAlive(); i++) {
            Thread.sleep(50);
            session.interrupt();
        }
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The cancelled query surfaces in the worker as a DataGridException, not as a hang.
        assertTrue(failure.get() instanceof DataGridException);
    }

    @Test
    void exceptionHookAndCloseOfEveryConnection() throws DataGridException {
        // Codes 1, 3 and 6 must raise the base, invalid-argument and SQL-syntax exceptions
        // respectively.
        assertThrows(DataGridException.class, () -> NativeDataGrid.generateException(1));
        assertThrows(DataGridInvalidArgumentException.class, () -> NativeDataGrid.generateException(3));
        assertThrows(DataGridSQLSyntaxException.class, () -> NativeDataGrid.generateException(6));
        Connection connection = DataGrid.connect("http://localhost:8080", "e20close", null);
        // Closing the singleton invalidates connections already open, so createSession then fails
        // with an invalid argument.
        NativeDataGrid.getInstance().close();
        assertThrows(DataGridInvalidArgumentException.class, () -> connection.createSession(null));
    }

    @Test
    void errorPaths() throws DataGridException {
        Table table = GridApiTest.trades("eerr").openTable("trades", null);
        // assertThrows accepts subclasses, so DataGridInvalidArgumentException also satisfies this
        // check.
        assertThrows(DataGridRuntimeException.class, () -> table.createTableListener(null, null));
        // The filter is parsed when the listener is created, so incomplete text fails at once with
        // a syntax exception.
        assertThrows(DataGridSQLSyntaxException.class, () -> table.createTableListener("price >", (e, l) -> { }));
        NativeDataGrid grid = NativeDataGrid.getInstance();
        assertThrows(DataGridInvalidArgumentException.class, () -> grid.setGlobalLogHandler(null, null));
        assertThrows(DataGridInvalidArgumentException.class, () -> grid.setGlobalLogLevel("loud"));
    }
}
