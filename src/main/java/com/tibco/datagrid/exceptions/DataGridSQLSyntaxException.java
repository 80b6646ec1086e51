/*
 * Checked grid error for SQL or filter text that does not parse.
 */
package com.tibco.datagrid.exceptions;

import com.tibco.datagrid.DataGridException;

public class DataGridSQLSyntaxException extends DataGridException {

    private static final long serialVersionUID = 1L;

    public DataGridSQLSyntaxException(String message) {
        super(message);
    }
}
