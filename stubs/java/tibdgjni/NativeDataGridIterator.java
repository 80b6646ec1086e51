package tibdgjni;

import com.tibco.datagrid.DataGridException;

import java.util.Iterator;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): iterates the rows of a row set.
 * Each row handed out gets a handle of its own, which the caller frees.
 */
class NativeDataGridIterator {

    private final Iterator<NativeRow> rows;

    NativeDataGridIterator(List<NativeRow> rows) {
        this.rows = rows.iterator();
    }

    static void nativeClose(long iterator) {
        Handles.remove(iterator, NativeDataGridIterator.class);
    }

    static boolean nativeHasNext(long iterator) {
        return Handles.get(iterator, NativeDataGridIterator.class).rows.hasNext();
    }

    static long nativeGetNext(long iterator) throws DataGridException {
        NativeDataGridIterator it = Handles.get(iterator, NativeDataGridIterator.class);
        if (!it.rows.hasNext()) {
            throw new DataGridException("No more rows");
        }
        return Handles.add(it.rows.next());
    }
}
