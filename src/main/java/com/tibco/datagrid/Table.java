/*
 * Reads and writes rows of one open table by primary key, and creates row sets and listeners over
 * filter expressions; get gives null when no row has the key.
 */
package com.tibco.datagrid;

import java.util.Properties;

/**
 * An open table of the grid.
 */
public interface Table {

    Row createRow() throws DataGridException;

    void put(Row row) throws DataGridException;

    Row get(Row key) throws DataGridException;

    /**
     * Returns the number of rows changed: 0 when the key is absent, and unset columns keep their
     * stored values.
     */
    long update(Row row) throws DataGridException;

    void delete(Row key) throws DataGridException;

    String getName() throws DataGridException;

    Session getSession() throws DataGridException;

    TableListener createTableListener(String filter, TableEventHandler handler)
            throws DataGridException;

    TableListener createTableListener(String filter, TableEventHandler handler, Properties props)
            throws DataGridException;

    RowSet createRowSet(String filter, Properties props);

    void close() throws DataGridException;
}
