package com.tibco.datagrid;

import com.tibco.datagrid.jni.NativeDataGrid;

import java.util.Properties;

/**
 * Entry point of the data grid API.
 */
public final class DataGrid {

    private DataGrid() {
    }

    /**
     * Connects to the grid gridName through the realm at realmUrl.
     */
    public static Connection connect(String realmUrl, String gridName, Properties props)
            throws DataGridException {
        return NativeDataGrid.getInstance().connect(realmUrl, gridName, props);
    }
}
