/*
 * Describes a statement's result columns before it runs; getColumnLabel gives the alias where
 * getColumnName gives the source column, and findColumn matches names without regard to case.
 */
package com.tibco.datagrid;

/**
 * The columns of a query's result; column numbers start at 1.
 */
public interface ResultSetMetadata {

    int getColumnCount() throws DataGridException;

    String getColumnName(int column) throws DataGridException;

    String getColumnLabel(int column) throws DataGridException;

    ColumnType getColumnType(int column) throws DataGridException;

    String getColumnTableName(int column) throws DataGridException;

    boolean isColumnNullable(int column) throws DataGridException;

    int findColumn(String columnName) throws DataGridException;
}
