/*
 * Describes one grid; getTableMetadata matches table names without regard to case and gives null
 * for an unknown table, while getTableNames gives names as created.
 */
package com.tibco.datagrid;

/**
 * The grid's version, name and tables.
 */
public interface GridMetadata {

    String getVersion() throws DataGridException;

    String getGridName() throws DataGridException;

    String[] getTableNames() throws DataGridException;

    TableMetadata getTableMetadata(String table) throws DataGridException;

    TableMetadata[] getTableMetadataArray() throws DataGridException;

    void close() throws DataGridException;
}
