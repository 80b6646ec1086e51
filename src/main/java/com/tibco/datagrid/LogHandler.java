package com.tibco.datagrid;

/**
 * Receives the log lines of the native library.
 */
public interface LogHandler {

    void log(TibDateTime timeStamp, String message);
}
