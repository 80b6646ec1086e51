package com.tibco.datagrid;

/**
 * The outcome of a batch of puts, gets or deletes, one entry per row.
 */
public interface BatchResult {

    boolean allSucceeded() throws DataGridException;

    int getSize() throws DataGridException;

    Row getRow(int index) throws DataGridException;

    void close() throws DataGridException;
}
