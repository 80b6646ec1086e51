/*
 * Adapts a LogHandler for native callers: log takes a timestamp as separate seconds and
 * nanoseconds, builds a TibDateTime from them and passes it on with the message.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.LogHandler;
import com.tibco.datagrid.TibDateTime;

class LogHandlerWrapper {

    protected LogHandler handler;

    public LogHandlerWrapper(LogHandler handler) {
        this.handler = handler;
    }

    public void log(long seconds, long nanoseconds, String message) {
        TibDateTime timeStamp = new TibDateTime();
        timeStamp.set(seconds, nanoseconds);
        handler.log(timeStamp, message);
    }
}
