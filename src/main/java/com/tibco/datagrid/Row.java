/*
 * Holds column values by name for put, get, update and delete on a table, and a lookup key needs
 * only the primary key set. Setting an unknown column or a value of the wrong type throws
 * DataGridInvalidArgumentException, and clear unsets every column.
 */
package com.tibco.datagrid;

/**
 * A row of a table or of a query result; iterating it gives its set columns.
 */
public interface Row extends Iterable<Column> {

    ColumnType getColumnType(String columnName) throws DataGridException;

    boolean isColumnSet(String columnName) throws DataGridException;

    long getLong(String columnName) throws DataGridException;

    double getDouble(String columnName) throws DataGridException;

    String getString(String columnName) throws DataGridException;

    byte[] getOpaque(String columnName) throws DataGridException;

    TibDateTime getDateTime(String columnName) throws DataGridException;

    void setLong(String columnName, long value) throws DataGridException;

    void setDouble(String columnName, double value) throws DataGridException;

    void setString(String columnName, String value) throws DataGridException;

    void setOpaque(String columnName, byte[] value) throws DataGridException;

    void setDateTime(String columnName, TibDateTime value) throws DataGridException;

    /**
     * The TTL is in milliseconds, and getExpiration gives the expiry in epoch milliseconds, as the
     * TTL test bounds it.
     */
    void setTTL(long ttl) throws DataGridException;

    long getExpiration() throws DataGridException;

    void clear();

    Row copy() throws DataGridException;

    Table getTable() throws DataGridException;

    void destroy() throws DataGridException;

    @Override
    RowIterator iterator();
}
