package tibdgjni;

import org.h2.api.Trigger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): the H2 trigger on each table that
 * has listeners. It records every changed row, on the thread that changes it, until the stand-in
 * takes the changes for the listeners.
 */
public final class ChangeTrigger implements Trigger {

    private static final ThreadLocal<List<NativeEvent>> CHANGES = ThreadLocal.withInitial(ArrayList::new);
    /** Set while the stand-in deletes expired rows: their deletions are EXPIRED events. */
    static final ThreadLocal<Boolean> EXPIRING = ThreadLocal.withInitial(() -> false);

    private Columns columns;

    @Override
    public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before,
            int type) throws SQLException {
        columns = Grid.columns(conn, tableName);
    }

    @Override
    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        int type = newRow != null ? NativeEvent.PUT : EXPIRING.get() ? NativeEvent.EXPIRED : NativeEvent.DELETE;
        CHANGES.get().add(new NativeEvent(type, row(oldRow), row(newRow), columns.table, 0, null));
    }

    private NativeRow row(Object[] values) throws SQLException {
        if (values == null) {
            return null;
        }
        NativeRow row = new NativeRow(columns, 0);
        for (int i = 0; i < values.length; i++) {
            row.values[i] = Columns.fromJdbc(values[i], columns.types[i]);
        }
        return row;
    }

    /**
     * The changes recorded on this thread since the last call.
     */
    static List<NativeEvent> take() {
        List<NativeEvent> changes = CHANGES.get();
        CHANGES.remove();
        return changes;
    }
}
