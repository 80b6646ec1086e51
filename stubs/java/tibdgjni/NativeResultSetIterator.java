package tibdgjni;

import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): iterates the rows of a query's
 * result, like a row set.
 */
final class NativeResultSetIterator extends NativeDataGridIterator {

    NativeResultSetIterator(List<NativeRow> rows) {
        super(rows);
    }
}
