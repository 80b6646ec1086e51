/*
 * Runs the same checks on a query result and on a metadata result, so both result set classes must
 * agree on wasNull, isFirst, findColumn with repeated labels, and closing; one test calls
 * JdbcRowImplDG directly with a proxy row.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.Row;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Both result set classes: ResultSetImplDG for queries, ResultSetImplJdbc for DatabaseMetaData.
 */
class ResultSetTest {

    /** A grid with table t holding one row: id 1 and a NULL price. */
    private static Connection oneRow(String grid) throws SQLException {
        Connection con = DriverManager.getConnection("jdbc:tibco:tibdg:" + grid + ";timeout=10");
        try (Statement st = con.createStatement()) {
            st.executeUpdate("CREATE TABLE t (id BIGINT PRIMARY KEY, price DOUBLE)");
            // Only id is given, so price stays NULL.
            st.executeUpdate("INSERT INTO t (id) VALUES (1)");
        }
        return con;
    }

    /** The query and the metadata result set, each with one row whose second column is NULL. */
    private static List<ResultSet> both(Connection con) throws SQLException {
        return List.of(con.createStatement().executeQuery("SELECT id, price FROM t"),
                con.getMetaData().getTables(null, null, "t", null));
    }

    @Test
    void columnTypeAsksTheRowByTheResolvedLabel() throws SQLException {
        // The stand-in's rows ignore case, so this row, like the grid's, knows only the exact label.
        Row row = (Row) Proxy.newProxyInstance(Row.class.getClassLoader(), new Class<?>[] {Row.class}, (p, m, a) -> {
            if (!"id".equals(a[0])) {
                throw new IllegalArgumentException("No column " + a[0]);
            }
            return m.getName().equals("isColumnSet") ? (Object) true : ColumnType.LONG;
        });
        // The label list and both maps hold only the lower-case "id".
        JdbcRowImplDG jdbcRow = new JdbcRowImplDG(row, new ArrayList<>(List.of("id")), Map.of("id", 1), Map.of("id", "id"));
        // "ID" passes only if it is resolved to "id" before the row is asked, and the LONG the
        // proxy returns maps to Types.BIGINT.
        assertEquals(Types.BIGINT, jdbcRow.columnType("ID"));
    }

    @Test
    void metadataResultSetIsClosedOnceItsConnectionIs() throws SQLException {
        Connection con = oneRow("rs2");
        ResultSet rs = con.getMetaData().getTables(null, null, "%", null);
        con.close();
        // Only the connection was closed, and the metadata result set must report itself closed
        // because of that.
        assertTrue(rs.isClosed());
    }

    @Test
    void getObjectWithClassSetsWasNull() throws SQLException {
        try (Connection con = oneRow("rs3")) {
            for (ResultSet rs : both(con)) {
                assertTrue(rs.next());
                rs.getObject(2);
                assertTrue(rs.wasNull());
                // A non-null read after a NULL must reset wasNull, for getObject with a target
                // class as well as the plain form.
                assertNotNull(rs.getObject(1, String.class));
                assertFalse(rs.wasNull());
            }
        }
    }

    @Test
    void isFirstIsFalseAfterTheLastRow() throws SQLException {
        try (Connection con = oneRow("rs4")) {
            for (ResultSet rs : both(con)) {
                assertTrue(rs.next());
                assertFalse(rs.next());
                // Once next() has returned false the cursor is past the last row, so isFirst is
                // false even though the only row was the first.
                assertFalse(rs.isFirst());
            }
        }
    }

    @Test
    void aRepeatedLabelFindsTheFirstColumn() throws SQLException {
        try (Connection con = oneRow("rs5")) {
            ResultSet query = con.createStatement().executeQuery("SELECT id AS x, price AS x FROM t");
            // Built directly so that its two labels differ only by case; for both result sets
            // findColumn must return the first match, column 1.
            ResultSet metadata = new ResultSetImplJdbc((DatabaseMetaDataImpl) con.getMetaData(), new String[] {"x", "X"},
                    new Integer[] {Types.BIGINT, Types.DOUBLE}, null, null);
            for (ResultSet rs : List.of(query, metadata)) {
                assertEquals(1, rs.findColumn("x"));
            }
        }
    }
}
