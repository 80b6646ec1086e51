/*
 * Checks two StatementImpl details: how the JDBC query timeout is passed on for DML, and that
 * execute reports a result set even when a query matches no rows.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class StatementImplTest {

    private static Connection connect(String grid) throws SQLException {
        return DriverManager.getConnection("jdbc:tibco:tibdg:" + grid + ";timeout=10");
    }

    @Test
    void queryTimeoutIsSentAsUpdateTimeoutForDml() throws SQLException {
        try (Connection con = connect("st1")) {
            StatementImpl st = (StatementImpl) con.createStatement();
            st.setQueryTimeout(7);
            // For DML the timeout of 7 reaches the statement properties as the string "7" under
            // the update timeout key.
            assertEquals("7", st.getStatementProperties(StatementImpl.CommandType.DML)
                    .getProperty("com.tibco.tibdg.statement.update.timeout"));
        }
    }

    @Test
    void executeReportsAResultSetForASelectWithNoRows() throws SQLException {
        try (Connection con = connect("st2"); Statement st = con.createStatement()) {
            st.executeUpdate("CREATE TABLE t (id BIGINT PRIMARY KEY)");
            // execute returns true because the statement is a query, even though t is empty.
            assertTrue(st.execute("SELECT id FROM t"));
            assertFalse(st.getResultSet().next());
        }
    }
}
