/*
 * Checks two details of the connection's DatabaseMetaData: metadata results that match nothing
 * still describe their columns, and the JDBC minor version is the driver's constant.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatabaseMetaDataImplTest {

    private static Connection connect(String grid) throws SQLException {
        return DriverManager.getConnection("jdbc:tibco:tibdg:" + grid + ";timeout=10");
    }

    @Test
    void emptyResultsDescribeTheirColumns() throws SQLException {
        try (Connection con = connect("md1")) {
            DatabaseMetaData md = con.getMetaData();
            // No test creates a table named "none", so all five results are empty, yet JDBC puts
            // TABLE_CAT first in each of these layouts and column 1 must be described even with no
            // rows.
            for (ResultSet rs : List.of(md.getTables(null, null, "none", null), md.getColumns(null, null, "none", "%"),
                    md.getTablePrivileges(null, null, "none"), md.getPrimaryKeys(null, null, "none"),
                    md.getIndexInfo(null, null, "none", false, false))) {
                assertEquals("TABLE_CAT", rs.getMetaData().getColumnName(1));
            }
        }
    }

    @Test
    void jdbcMinorVersionIsTheDriversOne() throws SQLException {
        try (Connection con = connect("md2")) {
            assertEquals(DriverImpl.JDBC_MINOR_VERSION, con.getMetaData().getJDBCMinorVersion());
        }
    }
}
