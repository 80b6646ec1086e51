/*
 * Adapts a data grid connection to the JDBC Connection interface. The constructor takes the realm
 * URL and grid name from the properties, connects, and init keeps a copy of the properties and
 * reads the grid's real name from its metadata. Statements made here are kept in a synchronized
 * list so that close can close them all before it drops the grid connection. Most methods first
 * call checkConnection, which treats a null grid connection as closed. Transactions are not
 * backed: auto-commit always reports true, and commit and rollback do nothing.
 */
package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.DataGrid;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.GridMetadata;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConnectionImpl extends AbstractConnection implements Connection, AutoCloseable {

    //Default Realm/Grid URL if none is defined:
    public static final String DEFAULT_GRIDURL = "http://localhost:8080";

    /**
     * Serves both as the starting value of dgName and as the grid name used when the constructor's
     * properties do not set one.
     */
    public static final String DEFAULT_GRIDNAME = "_default";

    /**
     * Null means closed: only init sets it and only close clears it, and both checkConnection and
     * isClosed test it.
     */
    protected com.tibco.datagrid.Connection dgConnection;

    /**
     * A copy of the caller's properties with transacted forced to false; close sets it to null, so
     * getProperties returns null after that.
     */
    protected Properties dgConnectionProps;

    /**
     * Single adds and removes lock the list themselves, but close iterates it, so close must hold
     * the list's lock itself.
     */
    protected List<Statement> jdbcStatements = Collections.synchronizedList(new ArrayList<Statement>());

    /**
     * Set before close loops over the statements, so any releaseStatement call during that loop
     * leaves the list alone instead of removing from it mid-iteration.
     */
    protected boolean connectionClosed = false;

    protected String dgName = DEFAULT_GRIDNAME;

    private boolean dgReadOnly = false;

    /**
     * Never changed, because setAutoCommit ignores its argument.
     */
    private boolean dgAutoCommit = true;

    private Properties dgClientInfo = new Properties();
    
    ConnectionImpl(Properties props) throws Exception {
        String url = DEFAULT_GRIDURL;

        String gridName = DEFAULT_GRIDNAME;

        if (props != null && !props.isEmpty()) {
            url = props.getProperty("com.tibco.tibdg.realmurl", DEFAULT_GRIDURL);
            gridName = props.getProperty("com.tibco.tibdg.gridname", DEFAULT_GRIDNAME);
        }

        com.tibco.datagrid.Connection dgConnection = DataGrid.connect(url, gridName, props);

        // If init fails after storing the connection, close releases it; an error from close is
        // swallowed so the original exception is rethrown.
        try {
            init(dgConnection, props);
        } catch (Exception e) {
            try {
                close();
            } catch (SQLException ignore) {
            }
            throw e;
        }
    }

    private void init(com.tibco.datagrid.Connection dgConnection, Properties properties) throws DataGridException,
            SQLException {

        if (dgConnection == null)
            throw new DataGridException("Missing com.tibco.datagrid.Connection argument");

        this.dgConnection = dgConnection;

        // Only entries stored directly in the caller's object are copied, since entrySet leaves
        // out a Properties' defaults; the copy lets the next step change a value without touching
        // the caller's object.
        dgConnectionProps = new Properties();
        if (properties != null && !properties.isEmpty()) {
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                dgConnectionProps.put(entry.getKey(), entry.getValue());
            }
        }

        // Overrides any transacted value the caller gave.
        dgConnectionProps.setProperty("com.tibco.tibdg.transacted", String.valueOf(false));

        // Metadata is read once to learn the grid name that getCatalog reports, then closed at
        // once.
        GridMetadata dgmd = this.dgConnection.getGridMetadata();

        this.dgName = dgmd.getGridName();

        dgmd.close();
    }

    @Override
    public void close() throws SQLException {
        this.connectionClosed = true;

        // Holding the list's lock keeps other threads from adding during the loop; a failure on
        // one statement is ignored so the rest still get closed.
        synchronized (jdbcStatements) {
            for (Statement statement : jdbcStatements) {
                try {
                    statement.close();
                } catch (SQLException e) {
                }
            }
            jdbcStatements.clear();
        }

        // A second close finds null here and skips the grid close, so repeated calls do no harm.
        if (dgConnection != null) {
            try {
                dgConnection.close();
            } catch (DataGridException ignore) {
            }

            dgConnection = null;
        }

        dgConnectionProps = null;
    }

    Properties getProperties() {
        return dgConnectionProps;
    }

    /**
     * Returns true only when the connection is open and the statement was in the list; after close
     * it always returns false.
     */
    boolean releaseStatement(Statement statement) {
        boolean statementReleased = false;
        if (statement != null) {
            if (!connectionClosed) {
                statementReleased = jdbcStatements.remove(statement);
            }
        }
        return statementReleased;
    }

    public com.tibco.datagrid.Connection getDataGridConnection() throws SQLException {
        checkConnection();
        return dgConnection;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        try {
            return iface.cast(this);
        } catch (ClassCastException cce) {
            throw new SQLException("Unable to unwrap to " + iface.getName());
        }
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        checkConnection();
        // True for this class and any type it extends or implements, such as Connection or
        // AutoCloseable.
        return iface.isAssignableFrom(getClass());
    }

    @Override
    public Statement createStatement() throws SQLException {
        checkConnection();
        StatementImpl statement = new StatementImpl(this);
        // Registered so that close will close it too; statements created by the other overloads
        // are registered the same way.
        jdbcStatements.add(statement);
        return statement;
    }

    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        checkConnection();
        PreparedStatementImpl pstatement = new PreparedStatementImpl(this, sql);
        jdbcStatements.add(pstatement);
        return pstatement;
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
            throws SQLException {
        checkConnection();
        PreparedStatementImpl pstatement = new PreparedStatementImpl(this, sql, resultSetType, resultSetConcurrency);
        jdbcStatements.add(pstatement);
        return pstatement;
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws SQLException {
        checkConnection();
        PreparedStatementImpl pstatement = new PreparedStatementImpl(this, sql, resultSetType, resultSetConcurrency,
                resultSetHoldability);
        jdbcStatements.add(pstatement);
        return pstatement;
    }

    @Override
    public CallableStatement prepareCall(String sql) throws SQLException {
        // Checks the connection first, so a closed connection reports being closed rather than the
        // missing feature.
        checkConnection();
        throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
    }

    @Override
    public String nativeSQL(String sql) throws SQLException {
        checkConnection();
        return sql;
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        checkConnection();
        //no op
    }

    @Override
    public boolean getAutoCommit() throws SQLException {
        checkConnection();
        return this.dgAutoCommit;
    }

    @Override
    public void commit() throws SQLException {
        //Ignore
    }

    @Override
    public void rollback() throws SQLException {
        //Ignore
    }

    @Override
    public boolean isClosed() throws SQLException {
        // Tests the grid connection, not connectionClosed; close changes both.
        return (this.dgConnection == null);
    }

    @Override
    public DatabaseMetaData getMetaData() throws SQLException {
        checkConnection();
        return new DatabaseMetaDataImpl(this);
    }

    @Override
    public void setReadOnly(boolean readOnly) throws SQLException {
        checkConnection();
        this.dgReadOnly = readOnly;
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        checkConnection();
        return this.dgReadOnly;
    }

    @Override
    public void setCatalog(String catalog) throws SQLException {
        checkConnection();
        //no op
    }

    @Override
    public String getCatalog() throws SQLException {
        checkConnection();
        // The grid name read from metadata in init; setCatalog never changes it.
        return this.dgName;
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException {
        checkConnection();
        // Only the four named levels pass, and TRANSACTION_NONE is rejected; a level that passes
        // is not stored, so the getter below still returns TRANSACTION_NONE.
        if (!(level == TRANSACTION_READ_UNCOMMITTED || level == TRANSACTION_READ_COMMITTED
                || level == TRANSACTION_REPEATABLE_READ || level == TRANSACTION_SERIALIZABLE)) {
            throw new SQLException("Invalid transaction isolation level.");
        }
    }

    @Override
    public int getTransactionIsolation() throws SQLException {
        checkConnection();
        return TRANSACTION_NONE;
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        checkConnection();
        //Nothing to report
        return null;
    }

    @Override
    public void clearWarnings() throws SQLException {
        checkConnection();
        //Nothing to clear
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        checkConnection();
        StatementImpl statement = new StatementImpl(this, resultSetType, resultSetConcurrency);
        jdbcStatements.add(statement);
        return statement;
    }

    @Override
    public void setHoldability(int holdability) throws SQLException {
        checkConnection();
        // Only HOLD_CURSORS_OVER_COMMIT passes, which is the value getHoldability returns.
        checkHoldability(holdability);
    }

    @Override
    public int getHoldability() throws SQLException {
        checkConnection();
        return ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }

    @Override
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {
        checkConnection();
        StatementImpl statement = new StatementImpl(this, resultSetType, resultSetConcurrency, resultSetHoldability);
        jdbcStatements.add(statement);
        return statement;
    }

    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        try {
            checkConnection();
        } catch (SQLException sqlexc) {
            // The interface allows only SQLClientInfoException here, so the closed-connection
            // error is wrapped, with no map of failed properties.
            throw new SQLClientInfoException(null, sqlexc);
        }
        // A null name or value makes Properties throw NullPointerException.
        dgClientInfo.setProperty(name, value);
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        try {
            checkConnection();
        } catch (SQLException sqlexc) {
            throw new SQLClientInfoException(null, sqlexc);
        }
        if (properties != null) {
            // Keeps the caller's object itself, not a copy, so later single-name sets write into
            // it; null is ignored and the old values stay.
            dgClientInfo = properties;
        }
    }

    @Override
    public String getClientInfo(String name) throws SQLException {
        checkConnection();
        return dgClientInfo.getProperty(name);
    }

    @Override
    public Properties getClientInfo() throws SQLException {
        checkConnection();
        // Returns the live object, so changes to it change this connection's client info.
        return dgClientInfo;
    }

    @Override
    public void setSchema(String schema) throws SQLException {
        checkConnection();
        //no op
    }

    @Override
    public String getSchema() throws SQLException {
        checkConnection();
        return null;
    }

    /**
     * Closed is judged by a null grid connection alone.
     */
    private final void checkConnection() throws SQLException {
        if (dgConnection == null) {
            throw new SQLNonTransientConnectionException("Illegal object access. Connection is closed. ");
        }
    }

    private final void checkHoldability(int holdability) throws SQLException {
        if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT) {
            throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
        }
    }
 
}
