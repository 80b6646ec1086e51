/*
 * Describes one table: column names in declared order with their types, index columns in declared
 * order, the primary index and the default TTL.
 */
package com.tibco.datagrid;

/**
 * A table's columns, indexes and default TTL.
 */
public interface TableMetadata {

    String getName() throws DataGridException;

    long getDefaultTTL() throws DataGridException;

    String[] getColumnNames() throws DataGridException;

    ColumnType getColumnType(String columnName) throws DataGridException;

    String[] getIndexNames() throws DataGridException;

    String[] getIndexColumnNames(String indexName) throws DataGridException;

    String getPrimaryIndexName() throws DataGridException;
}
