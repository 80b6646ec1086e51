package com.tibco.datagrid;

import java.util.List;

/**
 * Called with the events that a table listener receives.
 */
public interface TableEventHandler {

    void eventsReceived(List<Event> events, TableListener listener);
}
