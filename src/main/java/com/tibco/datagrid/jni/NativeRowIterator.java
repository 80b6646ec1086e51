/*
 * Collects the column names of a native row up front and pairs each with the type the row reports
 * for it. A native column iterator is created, read to the end and destroyed inside the
 * constructor, so no native handle is kept after construction. `hasNext` and `next` then walk the
 * resulting Java list. Removal is not supported.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.Column;
import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.RowIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the Iterator interface over an Iterator over the columns in a Row
 */
public class NativeRowIterator implements RowIterator {
    /**
     * Immutable name and type pair, filled once per column while the native iterator is drained.
     */
    static class ColumnImpl implements Column {
        private final String name;
        private final ColumnType type;
        
        ColumnImpl(String name,
                   ColumnType type) {
            this.name = name;
            this.type = type;
        }
        
        @Override
        public String getName() {
            return name;
        }

        @Override
        public ColumnType getColumnType() {
            return type;
        }
        
    }
    
    private final Iterator<Column> iterator;

    private native long createIterator(long nativeRow);
    private native boolean nativeHasNext(long nativeIterator);
    private native String nativeGetNext(long nativeIterator);
    private native void destroyIterator(long nativeIterator);
    

    /**
     * Package-protected constructor for NativeRowIterator
     * @param row the underlying NativeRow implementation 
     * @param nativeRow handle of the underlying native row
     * @throws DataGridException 
     */
    protected NativeRowIterator(NativeRow row, long nativeRow) throws DataGridException{
        List<Column> list = new ArrayList<Column>();

        // The handle is created before the try block, so the finally block always has a handle to
        // destroy. If `getColumnType` throws partway through, the handle is still destroyed and
        // the constructor fails with `iterator` unassigned.
        long nativeIter = createIterator(nativeRow);
        try {
            while (nativeHasNext(nativeIter)) {
                String name = nativeGetNext(nativeIter);
                ColumnType cType = row.getColumnType(name);
    
                list.add(new ColumnImpl(name, cType));
            }
            // The list is a snapshot: columns added to or removed from the row after construction
            // are not seen by this iterator.
            iterator = list.iterator();
        } finally {
            this.destroyIterator(nativeIter);
        }
        
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Column next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        // The columns come from a fixed snapshot of the native row, so removing through the
        // iterator is refused.
        throw new UnsupportedOperationException();
    }
}
