/*
 * Takes the names of the row's set columns when the iterator is made, so later changes to the row
 * do not show in it.
 */
package tibdgjni;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): iterates the names of a row's set
 * columns.
 */
final class NativeRowIterator {

    private NativeRowIterator() {
    }

    @SuppressWarnings("unchecked")
    private static Iterator<String> get(long iterator) {
        return Handles.get(iterator, Iterator.class);
    }

    static long createIterator(long nativeRow) {
        NativeRow row = Handles.get(nativeRow, NativeRow.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.values.length; i++) {
            if (row.values[i] != null) {
                names.add(row.columns.names[i]);
            }
        }
        return Handles.add(names.iterator());
    }

    static boolean nativeHasNext(long nativeIterator) {
        return get(nativeIterator).hasNext();
    }

    static String nativeGetNext(long nativeIterator) {
        return get(nativeIterator).next();
    }

    static void destroyIterator(long nativeIterator) {
        Handles.remove(nativeIterator, Iterator.class);
    }
}
