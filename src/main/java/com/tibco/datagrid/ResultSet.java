package com.tibco.datagrid;

/**
 * The rows of a query.
 */
public interface ResultSet extends Iterable<Row> {

    Statement getStatement();

    void close() throws DataGridException;
}
