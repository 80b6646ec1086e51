package com.tibco.datagrid;

/**
 * The rows of a table that match a filter.
 */
public interface RowSet extends Iterable<Row> {

    void close() throws DataGridException;
}
