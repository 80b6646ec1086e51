/*
 * A prepared SQL statement: parameters are bound by position, then executeQuery or executeUpdate
 * runs it, and result metadata can be read before any execution.
 */
package com.tibco.datagrid;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridNotPermittedException;

import java.util.Properties;

/**
 * A SQL statement; parameter indexes start at 1.
 */
public interface Statement {

    ResultSet executeQuery(Properties props)
            throws DataGridException, DataGridInvalidArgumentException;

    /**
     * Returns the number of rows changed, 1 for a single-row INSERT.
     */
    long executeUpdate(Properties props)
            throws DataGridException, DataGridInvalidArgumentException, DataGridNotPermittedException;

    void setLong(int index, long value) throws DataGridException;

    void setDouble(int index, double value) throws DataGridException;

    void setString(int index, String value) throws DataGridException;

    void setOpaque(int index, byte[] value) throws DataGridException;

    void setDateTime(int index, TibDateTime value) throws DataGridException;

    void setNull(int index) throws DataGridException;

    void clearParameters() throws DataGridException;

    long getParameterCount() throws DataGridException;

    /**
     * Available before execution, so column names, labels and types can be checked before any
     * parameter is bound.
     */
    ResultSetMetadata getResultSetMetadata() throws DataGridException;

    void close() throws DataGridException;
}
