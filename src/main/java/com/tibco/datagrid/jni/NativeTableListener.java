/*
 * Java side of a native table listener. The native side calls `eventDispatcher` with event
 * handles. That method wraps each handle as a `NativeEvent`, passes the list to the user's
 * handler, and afterwards destroys every event whether or not the handler succeeded. Exceptions
 * from the handler or from dispatching are printed to standard error and not passed back to the
 * native caller. While the peer is 0, either before `setPeer` or after `close`, incoming batches
 * are ignored.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.Event;
import com.tibco.datagrid.Table;
import com.tibco.datagrid.TableEventHandler;
import com.tibco.datagrid.TableListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the Java API's interface to the corresponding C/C++ API
 */
public class NativeTableListener implements TableListener {
    private native String nativeGetFilter(long p) throws DataGridException;
    private native void nativeClose(long p);
    
    /**
     * Native listener handle. It is 0 until `setPeer` is called and again after `close`, and
     * `eventDispatcher` uses this value to decide whether to deliver events.
     */
    private long tableListener;
    private TableEventHandler tableEventHandler;
    private final Table table;

    /**
     * Failures are swallowed so one failed destroy does not stop the rest of the batch from being
     * freed.
     */
    private void destroyEvent(Event event) {
        try {
            ((NativeEvent)event).destroy();
        } catch (Exception e) {
            // best effort
        }
    }
    // triggered by JNI
    private void eventsReceived(List<Event> events) {
        // Events are destroyed in the finally block once this call returns, so a handler must not
        // use them after `eventsReceived` ends.
        try {
            tableEventHandler.eventsReceived(events, this);
        } catch (Exception e) {
            System.err.println("Exception thrown in TableEventHandler's eventsReceived method");
            e.printStackTrace(System.err);
        } finally {
            // free up peer, if needed
            for (Event event : events) {
                destroyEvent(event);
            }
        }
    }
    
    // triggered by JNI
    private void eventDispatcher(long[] handles) {
        // A batch that arrives while the handle is 0 is dropped without creating any `NativeEvent`
        // wrappers.
        if (tableListener == 0) return;
        
        // If wrapping any handle fails, the handler is not called for that batch and the error is
        // printed.
        try {
            List<Event> events = new ArrayList<>();
            
            for (int i=0; i<handles.length; i++) {
                events.add(new NativeEvent(handles[i]));
            }
            
            eventsReceived(events);
        } catch (Exception e) {
            System.err.println("Error dispatching events");
            e.printStackTrace(System.err);
        }
    }

    /**
     * After construction, the table listener is given its internal identifier
     * 
     * @param tl handle of the underlying native table listener
     */
    protected void setPeer(long tl) {
        tableListener = tl;
    }

    protected NativeTableListener(TableEventHandler h, Table table) throws DataGridException {
        tableEventHandler = h;
        this.table = table;
    }

    @Override
    public Table getTable() throws DataGridException {
        return table;
    }

    @Override
    public String getFilter() throws DataGridException {
        return nativeGetFilter(tableListener);
    }

    @Override
    public void close() throws DataGridException {
        nativeClose(tableListener);
        // Zeroing the handle makes any later `eventDispatcher` callback return immediately.
        tableListener = 0;
    }
}
