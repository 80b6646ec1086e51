/*
 * Process-wide entry point to the native data grid library. The static initializer runs once, on
 * first use of the class: it rejects a 32-bit JVM, loads the JNI library, sets up native ids,
 * checks that both the JNI layer and the core library report the expected version string, and only
 * then builds the single INSTANCE returned by getInstance. A failure at any of these steps escapes
 * class initialization as a runtime exception. The instance methods convert Properties into key
 * and value arrays and pass them to native calls for connecting and for global log level, log
 * files and log handler.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.Connection;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.LogHandler;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.util.Properties;

public class NativeDataGrid {

    private static final NativeDataGrid INSTANCE;

    static {
        try {
            String datamodel = System.getProperty("sun.arch.data.model");
            // Only an explicit "32" is rejected; when the property is absent the check passes and
            // loading goes on.
            if (datamodel != null && "32".equals(datamodel)) {
                System.err
                        .println("TIBCO ActiveSpaces can only run in a 64 bit JVM.");
                throw new DataGridRuntimeException(
                        "TIBCO ActiveSpaces can only run in a 64 bit JVM.");
            }
            System.loadLibrary("tibdgjni");
        } catch (Exception e) {
            System.err.println("Error loading ActiveSpaces JNI Library.");
            e.printStackTrace(System.err);
            System.err.flush();
            throw new DataGridRuntimeException(e);
        }

        // Must follow loadLibrary because it is native; it also runs before the version checks,
        // which call native methods too.
        initializeIds();

        // The strings are compared exactly, trailing space included. The JNI layer and the core
        // library are checked separately so the message names the one that differs.
        if (!jniShortVersionString().equals("4.8.0 ")) {
            throw new DataGridRuntimeException(
                    "Version mismatch between ActiveSpaces jni library and Java: \""
                            + jniShortVersionString() + "\" != \"" + "4.8.0 "
                            + "\"");
        }
        if (!tibdgShortVersionString().equals("4.8.0 ")) {
            throw new DataGridRuntimeException(
                    "Version mismatch between ActiveSpaces library and Java: \""
                            + tibdgShortVersionString() + "\" != \""
                            + "4.8.0 " + "\"");
        }

        NativeDataGrid instance;
        try {
            // The constructor declares the checked DataGridException, which a static initializer
            // cannot throw, so it is rewrapped as RuntimeException.
            instance = new NativeDataGrid();
        } catch (DataGridException e) {
            throw new RuntimeException(e);
        }
        if (instance == null) {
            throw new RuntimeException(
                    "Could not create Native Datagrid instance.");
        }
        // INSTANCE is final and is assigned only here, after every check has passed.
        INSTANCE = instance;
    }

    private static native String jniShortVersionString();

    private static native String tibdgShortVersionString();

    private static native void initializeIds();

    private native void nativeClose() throws DataGridException;

    private native long createNativeConnection(String resource, String gridName,
            Object[] keys, Object[] params) throws DataGridException;

    private native void setNativeLogLevel(String levelStr)
            throws DataGridException;

    private native void setNativeLogFiles(String filename, long fileSize,
            int fileCount, Object[] keys, Object[] values)
            throws DataGridException;

    private native void setNativeLogHandler(LogHandlerWrapper handler,
            Object[] keys, Object[] values) throws DataGridException;

    private native void generateNativeException(long type)
            throws DataGridException;

    public NativeDataGrid() throws DataGridException {

    }

    public Connection connect(String resource, String gridName, Properties params)
            throws DataGridException {
        PropertiesWrapper paramsWrapper = new PropertiesWrapper(params);
        // A zero handle from native code is returned as null, not thrown.
        long conn = createNativeConnection(resource, gridName,
                paramsWrapper.getKeysArray(), paramsWrapper.getValuesArray());
        NativeConnection nativeConnection = null;
        if (conn != 0L) {
            nativeConnection = new NativeConnection(conn);
        }
        return nativeConnection;
    }

    public static NativeDataGrid getInstance() {
        return INSTANCE;
    }

    public void close() throws DataGridException {
        nativeClose();

    }
    
    public void setGlobalLogLevel(String levelStr) throws DataGridException {
        setNativeLogLevel(levelStr);
    }

    public void setGlobalLogFiles(String filename, long fileSize, int fileCount,
            Properties params) throws DataGridException {
        PropertiesWrapper paramsWrapper = new PropertiesWrapper(params);
        setNativeLogFiles(filename, fileSize, fileCount,
                paramsWrapper.getKeysArray(), paramsWrapper.getValuesArray());
    }

    public void setGlobalLogHandler(LogHandler handler, Properties params)
            throws DataGridException {
        // Null is rejected before anything reaches native code.
        if (handler == null) {
            throw new DataGridInvalidArgumentException(
                    "Log handler cannot be null.");
        }

        PropertiesWrapper paramsWrapper = new PropertiesWrapper(params);
        // The handler is wrapped so native code can call LogHandlerWrapper.log with raw seconds
        // and nanoseconds.
        setNativeLogHandler(new LogHandlerWrapper(handler),
                paramsWrapper.getKeysArray(), paramsWrapper.getValuesArray());
    }

    public static void generateException(long type) throws DataGridException {
        // Static helper that routes through the singleton, passing type through unchanged.
        INSTANCE.generateNativeException(type);
    }

}
