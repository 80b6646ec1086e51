/*
 * Checked grid error for a request that is not permitted; Statement.executeUpdate declares it.
 */
package com.tibco.datagrid.exceptions;

import com.tibco.datagrid.DataGridException;

public class DataGridNotPermittedException extends DataGridException {

    private static final long serialVersionUID = 1L;

    public DataGridNotPermittedException(String message) {
        super(message);
    }
}
