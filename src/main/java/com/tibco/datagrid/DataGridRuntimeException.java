package com.tibco.datagrid;

/**
 * Unchecked exception for data grid failures; not a subclass of DataGridException.
 */
public class DataGridRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DataGridRuntimeException(String message) {
        super(message);
    }

    public DataGridRuntimeException(Throwable cause) {
        super(cause);
    }
}
