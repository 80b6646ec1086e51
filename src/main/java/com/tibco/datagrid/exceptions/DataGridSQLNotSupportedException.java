/*
 * Checked grid error for SQL the grid does not support; createStatement raises it for DROP TABLE.
 */
package com.tibco.datagrid.exceptions;

import com.tibco.datagrid.DataGridException;

public class DataGridSQLNotSupportedException extends DataGridException {

    private static final long serialVersionUID = 1L;

    public DataGridSQLNotSupportedException(String message) {
        super(message);
    }
}
