/*
 * Checked grid error for a value out of range, which TibDateTime.toMillis throws on overflow.
 */
package com.tibco.datagrid.exceptions;

import com.tibco.datagrid.DataGridException;

public class DataGridOutOfRangeException extends DataGridException {

    private static final long serialVersionUID = 1L;

    public DataGridOutOfRangeException(String message) {
        super(message);
    }
}
