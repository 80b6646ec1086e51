/*
 * Holds a native connection handle and creates sessions and grid metadata from it. Each factory
 * method flattens the Properties into key and value arrays through PropertiesWrapper, hands them
 * with the handle to a native call, and wraps a non-zero result. A zero handle from native code
 * gives null rather than an exception. close releases the native connection and zeroes the stored
 * handle, so getPeer returns 0 afterwards.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.Connection;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.GridMetadata;
import com.tibco.datagrid.Session;

import java.util.Properties;

public class NativeConnection implements Connection {

    private native long createNativeSession(Object[] keys, Object[] params,
            long connection);

    private native long nativeGetGridMetadata(Object[] keys, Object[] params,
            long connection);

    private native void nativeClose(long connection);

    private native void nativeInterrupt(long connection);
    /**
     * Native peer handle; set to 0 by close.
     */
    private long conn;

    protected NativeConnection(long conn) {
        this.conn = conn;
    }

    public long getPeer() {
        return this.conn;
    }

    public Session createSession(Properties params) throws DataGridException {
        PropertiesWrapper paramsWrapper = new PropertiesWrapper(params);
        long session = createNativeSession(paramsWrapper.getKeysArray(),
                paramsWrapper.getValuesArray(), conn);
        NativeSession nSession = null;
        if (session != 0L) {
            nSession = new NativeSession(session);
        }
        return nSession;
    }

    public GridMetadata getGridMetadata(Properties params)
            throws DataGridException {
        PropertiesWrapper paramsWrapper = new PropertiesWrapper(params);
        long gridmd = nativeGetGridMetadata(paramsWrapper.getKeysArray(),
                paramsWrapper.getValuesArray(), conn);
        NativeGridMetadata gmd = null;
        if (gridmd != 0L) {
            gmd = new NativeGridMetadata(gridmd);
        }
        return gmd;
    }

    public GridMetadata getGridMetadata() throws DataGridException {
        // Convenience form that hands null to PropertiesWrapper as the property set.
        return getGridMetadata(null);
    }

    public void close() throws DataGridException {
        nativeClose(this.conn);
        // Zeroed after the native close so getPeer reports that the handle is gone.
        this.conn = 0;
    }

    public void interrupt() throws DataGridException {
        nativeInterrupt(this.conn);
    }

}
