package com.tibco.datagrid;

/**
 * Checked exception for a failed data grid request.
 */
public class DataGridException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataGridException(String message) {
        super(message);
    }

    public DataGridException(String message, Throwable cause) {
        super(message, cause);
    }
}
