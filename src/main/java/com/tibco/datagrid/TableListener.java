package com.tibco.datagrid;

/**
 * Receives the events of a table that match its filter until closed.
 */
public interface TableListener {

    Table getTable() throws DataGridException;

    String getFilter() throws DataGridException;

    void close() throws DataGridException;
}
