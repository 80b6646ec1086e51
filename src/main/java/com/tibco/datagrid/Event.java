package com.tibco.datagrid;

/**
 * A change to a table, delivered to a TableEventHandler.
 */
public interface Event {

    EventType getType() throws DataGridException;

    Row getPrevious() throws DataGridException;

    Row getCurrent() throws DataGridException;

    int getErrorCode() throws DataGridException;

    String getErrorDescription() throws DataGridException;
}
