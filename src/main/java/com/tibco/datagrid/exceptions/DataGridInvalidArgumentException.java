package com.tibco.datagrid.exceptions;

import com.tibco.datagrid.DataGridRuntimeException;

/**
 * Unchecked, so argument checks can throw it from methods that declare nothing.
 */
public class DataGridInvalidArgumentException extends DataGridRuntimeException {

    private static final long serialVersionUID = 1L;

    public DataGridInvalidArgumentException(String message) {
        super(message);
    }
}
