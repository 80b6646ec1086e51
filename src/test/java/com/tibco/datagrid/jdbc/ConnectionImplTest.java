/*
 * Opens a connection through DriverManager and expects prepareCall to be refused with
 * SQLFeatureNotSupportedException, the JDBC signal for an optional feature that is not offered.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import org.junit.jupiter.api.Test;

class ConnectionImplTest {

    @Test
    void prepareCallIsNotSupported() throws SQLException {
        try (Connection con = DriverManager.getConnection("jdbc:tibco:tibdg:c1;timeout=10")) {
            assertThrows(SQLFeatureNotSupportedException.class, () -> con.prepareCall("{call p()}"));
        }
    }
}
