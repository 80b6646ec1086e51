package com.tibco.datagrid;

/**
 * Name and type of a column.
 */
public interface Column {

    String getName();

    ColumnType getColumnType();
}
