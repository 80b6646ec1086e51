/*
 * A grid connection hands out sessions and grid metadata; the tests pass null props to
 * createSession and close sessions before the connection.
 */
package com.tibco.datagrid;

import java.util.Properties;

/**
 * A connection to a data grid.
 */
public interface Connection {

    Session createSession(Properties props) throws DataGridException;

    GridMetadata getGridMetadata(Properties props) throws DataGridException;

    GridMetadata getGridMetadata() throws DataGridException;

    void close() throws DataGridException;

    void interrupt() throws DataGridException;
}
