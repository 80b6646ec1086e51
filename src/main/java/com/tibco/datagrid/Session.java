/*
 * Groups the work done on one connection: tables, SQL and batches, applied at once or, when the
 * session is created with the transacted property set to true, held until commit and dropped by
 * rollback.
 */
package com.tibco.datagrid;

import java.util.Properties;

/**
 * A session on a connection: tables, SQL statements, batches and transactions.
 */
public interface Session {

    Table openTable(String name, Properties props) throws DataGridException;

    void commit() throws DataGridException;

    void rollback() throws DataGridException;

    Connection getConnection() throws DataGridException;

    /**
     * Runs DDL and updates directly; DROP TABLE, which createStatement rejects, goes through here
     * and returns 0.
     */
    long executeUpdate(String updateText, Properties props) throws DataGridException;

    Statement createStatement(String statementText, Properties props) throws DataGridException;

    BatchResult getRows(Row[] rows, Properties props) throws DataGridException;

    BatchResult putRows(Row[] rows, Properties props) throws DataGridException;

    BatchResult deleteRows(Row[] rows, Properties props) throws DataGridException;

    void close() throws DataGridException;

    void interrupt() throws DataGridException;
}
