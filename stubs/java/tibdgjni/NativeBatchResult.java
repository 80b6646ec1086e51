package tibdgjni;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): the outcome of a batch, one entry
 * per row; the handles of the rows it hands out last until it is closed.
 */
final class NativeBatchResult {

    final boolean[] succeeded;
    /** The rows that getRows read; null elsewhere. */
    final NativeRow[] rows;
    private final List<Long> rowHandles = new ArrayList<>();

    NativeBatchResult(int size) {
        succeeded = new boolean[size];
        rows = new NativeRow[size];
    }

    private static NativeBatchResult get(long batchresult) {
        return Handles.get(batchresult, NativeBatchResult.class);
    }

    static boolean nativeAllSucceeded(long batchresult) {
        for (boolean ok : get(batchresult).succeeded) {
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    static long nativeGetRow(long batchresult, int index) {
        NativeBatchResult result = get(batchresult);
        if (index < 0 || index >= result.rows.length) {
            throw new DataGridInvalidArgumentException("No row " + index + " in a batch of " + result.rows.length);
        }
        if (result.rows[index] == null) {
            return 0;
        }
        long handle = Handles.add(result.rows[index]);
        result.rowHandles.add(handle);
        return handle;
    }

    static int nativeGetSize(long batchresult) {
        return get(batchresult).rows.length;
    }

    static void nativeBatchClose(long batchresult) {
        NativeBatchResult result = Handles.remove(batchresult, NativeBatchResult.class);
        if (result != null) {
            for (long handle : result.rowHandles) {
                Handles.remove(handle, NativeRow.class);
            }
        }
    }
}
