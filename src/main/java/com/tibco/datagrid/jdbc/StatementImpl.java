/*
 * Adapts a data grid session to the JDBC Statement contract: each instance opens its own grid
 * session when constructed and routes SQL by checking the trimmed, lower-cased text for a leading
 * keyword. executeQuery builds SELECT properties, creates a grid statement and wraps its result in
 * a ResultSetImplDG that stays in jdbcResultSets until closeCurrentQuery closes it. executeUpdate
 * runs DML through a grid statement and DDL directly on the session, and closes the grid statement
 * afterwards. execute picks one of the two and keeps the result set or count for getResultSet and
 * getUpdateCount. Most methods here call checkConnection first, so once close() drops the
 * connection reference they throw SQLException.
 */
package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.Session;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridSQLNotSupportedException;
import com.tibco.datagrid.exceptions.DataGridSQLSyntaxException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatementImpl extends AbstractStatement implements Statement {
	// stmt specific settings
	protected int				stmtMaxFieldSize			= 0;
	/**
	 * Passed to each ResultSetImplDG that executeQuery creates; setMaxRows rejects negative
	 * values.
	 */
	protected int				stmtMaxRows					= 0;
	/**
	 * Zero means unset, so getStatementProperties falls back to the connection's prefetch
	 * property.
	 */
	protected int				stmtFetchSize				= 0;
	/**
	 * -1 makes getStatementProperties fall back to connection-level timeout properties, but every
	 * constructor replaces it with getConnTimeout's result, which is 5 unless the connection sets
	 * a timeout.
	 */
	protected int				stmtQueryTimeout			= -1;
	/**
	 * These four defaults are the only values the constructors and checkFetchDirection accept.
	 */
	protected int				stmtFetchDirection			= ResultSet.FETCH_FORWARD;
	protected int				stmtResultSetType			= ResultSet.TYPE_FORWARD_ONLY;
	protected int				stmtResultSetConcurrency	= ResultSet.CONCUR_READ_ONLY;
	protected int				stmtResultSetHoldability	= ResultSet.HOLD_CURSORS_OVER_COMMIT;

	// our jdbc connection
	protected ConnectionImpl	jdbcConnectionRef			= null;
	/**
	 * Synchronized list, but iterating it still needs a lock on the list itself, as
	 * closeCurrentQuery takes.
	 */
	protected List<ResultSet>	jdbcResultSets				= Collections.synchronizedList(new ArrayList<ResultSet>());
	protected boolean			stmtClosed					= false;
	/**
	 * Stays true until executeQuery has built and registered a result set; releaseResultSet does
	 * nothing while it is true.
	 */
	protected boolean			stmtQueryClosed				= true;

	// current resultsets
	protected ResultSet			stmtCurrentResultSet		= null;
	/**
	 * -1 means no update count is pending; getUpdateCount resets it to -1 after reading it.
	 */
	protected int				stmtCurrentUpdateCount		= -1;

	// dg data objects
	protected Session			stmtSession					= null;
	/**
	 * Stays open after a SELECT while its result set is read; executeUpdate closes it and sets it
	 * back to null in its finally block.
	 */
	protected com.tibco.datagrid.Statement	stmtCurrentStatement		= null;

	protected CommandType		statementType;

	/**
	 * Decides which properties getStatementProperties builds and updateFromProperties reads; DDL
	 * gets no properties at all.
	 */
	protected static enum CommandType{
		SELECT, DDL, DML;
	};

	// get timeout from connection param
	private int getConnTimeout(ConnectionImpl conn) {
		if(conn.dgConnectionProps != null) {
			String dgConnTimeout = conn.dgConnectionProps.getProperty("com.tibco.tibdg.timeout", "");
			if(dgConnTimeout != null && !dgConnTimeout.isEmpty()) {
				// The value may be fractional and is truncated toward zero, e.g. "2.9" gives 2; a
				// non-numeric value throws NumberFormatException out of the constructor, before
				// the session is opened.
				return (int)Double.parseDouble(dgConnTimeout);
			}
		}
		// Used when the connection has no property set, or the timeout property is missing or
		// empty.
		return 5;
	}

	protected StatementImpl(ConnectionImpl conn) throws SQLException {
		this.jdbcConnectionRef = conn;
		// Runs before getConnTimeout reads conn, so a null connection gives SQLException rather
		// than NullPointerException.
		checkConnection();

		// create the session
		stmtQueryTimeout = getConnTimeout(conn);
		// Each statement owns its own session, and close() releases it.
		stmtSession = createSession();
	}

	/**
	 * The options are checked before the session is opened, so an unsupported type or concurrency
	 * throws without creating a session.
	 */
	protected StatementImpl(ConnectionImpl conn, int resultSetType, int resultSetConcurrency) throws SQLException {
		this.jdbcConnectionRef = conn;
		checkConnection();

		// check options passed in
		checkResultSetType(resultSetType);
		checkResultSetConcurrency(resultSetConcurrency);

		// open session
		stmtQueryTimeout = getConnTimeout(conn);
		stmtSession = createSession();

		// save values
		stmtResultSetType = resultSetType;
		stmtResultSetConcurrency = resultSetConcurrency;
	}

	protected StatementImpl(ConnectionImpl conn, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		this.jdbcConnectionRef = conn;
		checkConnection();

		// check options passed in
		checkResultSetType(resultSetType);
		checkResultSetConcurrency(resultSetConcurrency);
		checkResultSetHoldability(resultSetHoldability);

		// open the session
		stmtQueryTimeout = getConnTimeout(conn);
		stmtSession = createSession();

		// save values
		stmtResultSetType = resultSetType;
		stmtResultSetConcurrency = resultSetConcurrency;
		stmtResultSetHoldability = resultSetHoldability;
	}

	// close current resultsets etc
	private void closeCurrentQuery() {
		stmtQueryClosed = true;
		stmtCurrentResultSet = null;
		stmtCurrentUpdateCount = -1;

		// close out our resultsets
		synchronized (jdbcResultSets) {
			for(ResultSet resultSet:jdbcResultSets) {
				try {
					resultSet.close();
				} catch (SQLException e) { /* ignore */}
			}
			jdbcResultSets.clear();
		}

		// clean up the dg query (ignore any errors)
		if (stmtCurrentStatement != null) {
			try {
				stmtCurrentStatement.close();
			} catch (DataGridException e) { /* ignore */ }
			stmtCurrentStatement = null;
		}
	}

	// builds the statement properties from the current settings
	protected Properties getStatementProperties(final CommandType cmdType) throws SQLException {
		if(cmdType == CommandType.DDL) return null;

		Properties props = new Properties();
		Properties connProps = jdbcConnectionRef.getProperties();

		String cachedCons = connProps.getProperty("com.tibco.tibdg.statement.consistency", "global_snapshot");
		props.setProperty("com.tibco.tibdg.statement.consistency", cachedCons);

		if(stmtFetchSize != 0) {
			props.setProperty("com.tibco.tibdg.statement.prefetch", String.valueOf(stmtFetchSize));
		} else {
			String cachedFetchSize = connProps.getProperty("com.tibco.tibdg.statement.prefetch");
			if(cachedFetchSize != null && !cachedFetchSize.isEmpty()) {
				props.setProperty("com.tibco.tibdg.statement.prefetch", cachedFetchSize);
			}
		}

		// Handle the timeout differently based on the query type
		if(stmtQueryTimeout != -1) {

			if(cmdType == CommandType.DML) {
				props.setProperty("com.tibco.tibdg.statement.update.timeout", String.valueOf(stmtQueryTimeout));
			} else {
				props.setProperty("com.tibco.tibdg.statement.fetch.timeout", String.valueOf(stmtQueryTimeout));
			}

		} else {
			// check if the timeout is set at the connection level

			if(cmdType == CommandType.DML) {
				String cachedUpdate = connProps.getProperty("com.tibco.tibdg.statement.update.timeout");
				if(cachedUpdate != null) {
					props.setProperty("com.tibco.tibdg.statement.update.timeout", cachedUpdate);
				}
			} else {
				String cachedFetch = connProps.getProperty("com.tibco.tibdg.statement.fetch.timeout");
				if(cachedFetch != null) {
					props.setProperty("com.tibco.tibdg.statement.fetch.timeout", cachedFetch);
				}
			}
		}

		return props;
	}

	/**
	 * Reverses getStatementProperties and applies properties to this statement's settings.
	 * Example: prefetch "250" sets fetch size 250, while "0" or a negative value leaves it
	 * unchanged; timeout "3.7" sets 3. A non-numeric value throws NumberFormatException, and a
	 * negative timeout makes setQueryTimeout throw.
	 */
	protected void updateFromProperties(Properties props, final CommandType cmdType) throws SQLException {
		if(cmdType == CommandType.DDL) return;

		String prefetch = props.getProperty("com.tibco.tibdg.statement.prefetch");
		if(prefetch != null && !prefetch.isEmpty()) {
			long val = Long.parseLong(prefetch);
			if(val > 0) {
				setFetchSize((int) val);
			}
		}

		if(cmdType == CommandType.DML) {
			String timeout = props.getProperty("com.tibco.tibdg.statement.update.timeout");
			if(timeout != null && !timeout.isEmpty()) {
				this.setQueryTimeout((int) Double.parseDouble(timeout));
			}
		} else {
			String timeout = props.getProperty("com.tibco.tibdg.statement.fetch.timeout");

			if(timeout != null && !timeout.isEmpty()) {
				this.setQueryTimeout((int) Double.parseDouble(timeout));
			}
		}

	}

	/**
	 * Returns true only when rs was tracked and a query is still open; otherwise the list is not
	 * touched.
	 */
	boolean releaseResultSet(ResultSetImplDG rs) {
		boolean removed = false;
		if(rs != null) {
			if(!stmtQueryClosed) {
				removed = jdbcResultSets.remove(rs);
			}
		}
		return removed;
	}

	/**
	 * Checks connection and returns underlying dg statement
	 *
	 * @return underlying dg statement
	 * @throws SQLException
	 */
	public com.tibco.datagrid.Statement getDataGridStatement() throws SQLException {
		// Can return null, for example after an update or before any query has run.
		checkConnection();
		return stmtCurrentStatement;
	}

	/*
	 * -------------------------------------------------------
	 * Public interface from java.sql.Statement
	 * -------------------------------------------------------
	 */

	@Override
	public void close() throws SQLException {

		// mark that we are closing the jdbcstatement
		if (jdbcConnectionRef != null && !stmtClosed) {
			// Set before any other step, so a second close() call skips the whole block.
			stmtClosed = true;

			// release the statement
			jdbcConnectionRef.releaseStatement(this);

			// drop the connection reference
			jdbcConnectionRef = null;

			// close the session
			if(stmtSession != null) {
				try {
					stmtSession.close();
				} catch (DataGridException e) { /* ignore so it does not throw a sql exception */ }
				stmtSession = null;
			}

			// close the query
			closeCurrentQuery();
		}
	}

	/**
	 * Reports closed from the connection, not from stmtClosed: true after close(), because the
	 * reference is null, and also true once the owning connection is closed.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		boolean isClosed = false;

		if (jdbcConnectionRef == null || jdbcConnectionRef.isClosed()) {
			isClosed = true;
		}

		return isClosed;
	}

	@Override
	public Connection getConnection() throws SQLException {
		checkConnection();
		return jdbcConnectionRef;
	}

	@Override
	public <T> T unwrap(Class<T> iFace) throws SQLException {
		T toReturn = null;
		try {
			// The cast succeeds only when this object implements iFace; ClassCastException becomes
			// SQLException.
			toReturn = iFace.cast(this);
		} catch (ClassCastException cce) {
			throw new SQLException("Unable to unwrap to " + iFace.toString());
		}
		return toReturn;
	}

	@Override
	public boolean isWrapperFor(Class<?> iFace) throws SQLException {
		return iFace.isInstance(this);
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		checkConnection();

		if (sql == null || sql.isEmpty()) {
			throw new SQLException("Missing SQL string");
		}

		// do basic checking of the sql string
		final String sqlTrim = sql.trim().toLowerCase();
		// Leading whitespace and case are ignored, so "  INSERT ..." is rejected. Text starting
		// with any word not listed here is passed on to the grid.
		if (sqlTrim.startsWith("insert") || sqlTrim.startsWith("replace") || sqlTrim.startsWith("update") || sqlTrim.startsWith("delete")) {
			throw new SQLException("executeQuery not allowed for DML statements");
		}
		if (sqlTrim.startsWith("create") || sqlTrim.startsWith("drop")) {
			throw new SQLException("executeQuery not allowed for DDL statements");
		}

		// Closes the previous result sets and grid statement before the new query replaces them.
		closeCurrentQuery();

		com.tibco.datagrid.ResultSet stmtResultSet = null;
		ResultSet resultSet = null;

		// create the properties
		final Properties props = getStatementProperties(CommandType.SELECT);

		// create the query
		stmtCurrentStatement = createStatement(stmtSession, sql, props);

		try {
			// execute the query
			stmtResultSet = stmtCurrentStatement.executeQuery(props);

			try {
				// try and create the resultset... if this fails clean up the query
				resultSet = new ResultSetImplDG(this, stmtResultSet, stmtMaxRows);
				jdbcResultSets.add(resultSet);
				// Marked open only after the result set has been built and registered.
				stmtQueryClosed = false;

			} catch (SQLException e) {
				// problem during creation of a resultset... clean up, throw the exception
				try {
					// Only the grid result set is closed here; stmtCurrentStatement stays set
					// until the next closeCurrentQuery. The SQLException is rethrown past the
					// DataGrid handlers below.
					stmtResultSet.close();
				} catch (DataGridException ignore) {
					// ignore
				}

				throw e;
			}

		} catch (final DataGridInvalidArgumentException e) {
			throw new SQLException("Statement missing required parameters.", e);
		} catch (final DataGridException e) {
			throw new SQLException("Failed to execute the query", e);
		} catch (final DataGridRuntimeException e) {
			throw new SQLException("Failed to execute the query", e);
		}

		return resultSet;
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		checkConnection();

		if (sql == null || sql.isEmpty()) {
			throw new SQLException("Missing SQL string");
		}

		// determine whether this will be a dml or ddl
		CommandType cmdType = CommandType.DDL;

		final String sqlTrim = sql.trim().toLowerCase();
		if (sqlTrim.startsWith("insert") || sqlTrim.startsWith("replace") || sqlTrim.startsWith("update") || sqlTrim.startsWith("delete")) {
			cmdType = CommandType.DML;
		} else
			if (sqlTrim.startsWith("select")) {
				throw new SQLException("executeUpdate not permitted for SELECT statements");
			}

		closeCurrentQuery();

		try {
			if (cmdType == CommandType.DML) {
				// create the stmt properties
				final Properties props = getStatementProperties(CommandType.DML);

				stmtCurrentStatement = createStatement(stmtSession, sql, props);
				// The grid returns a long, which is narrowed to int.
				stmtCurrentUpdateCount = (int) stmtCurrentStatement.executeUpdate(props);
			}
			else {
				// DDL commands will not take any stmt properties
				stmtCurrentUpdateCount = (int) stmtSession.executeUpdate(sql, null);
			}

		} catch (final DataGridSQLSyntaxException e) {
			throw new SQLSyntaxErrorException("Invalid SQL string", e);
		} catch (final DataGridSQLNotSupportedException e) {
			throw new SQLFeatureNotSupportedException("SQL string contains unsupported feature", e);
		} catch (final DataGridException e) {
			throw new SQLException("Failed to execute the update", e);
		} catch (final DataGridRuntimeException e) {
			throw new SQLException("Failed to execute the update", e);
		} finally {
			// clean up
			try {
				// Runs on success and on failure, so an update never leaves a grid statement open;
				// the count survives in stmtCurrentUpdateCount.
				if(stmtCurrentStatement != null) {
					stmtCurrentStatement.close();
				}
			} catch (DataGridException e) { /* ignore */}
			stmtCurrentStatement = null;
		}

		return stmtCurrentUpdateCount;
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		checkConnection();

		if (sql == null || sql.isEmpty()) {
			// Null or empty SQL returns false without touching any state, unlike executeQuery and
			// executeUpdate, which throw.
			return false;
		}

		boolean hasResultSet = true;

		// determine whether this will be a dml, ddl, or select
		if (sql.trim().toLowerCase().startsWith("select")) {

			// executeQuery clears stmtCurrentResultSet through closeCurrentQuery and then returns
			// the new set, which is stored here.
			stmtCurrentResultSet = executeQuery(sql);

		} else {
			hasResultSet = false;
			// executeUpdate has already cleared stmtCurrentResultSet, so getResultSet returns null
			// after this.
			stmtCurrentUpdateCount = executeUpdate(sql);
		}

		return hasResultSet;
	}

	@Override
	public int getUpdateCount() throws SQLException {
		checkConnection();

		int updateCount = stmtCurrentUpdateCount;

		// the update count should not be returned more than once
		stmtCurrentUpdateCount = -1;

		return updateCount;
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		checkConnection();

		// Non-null only when the last execute() ran a SELECT.
		return stmtCurrentResultSet;
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		// Multiple resultsets are not supported
		return false; // SELECT statements with multiple result sets are not
		// supported
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		checkConnection();

		return stmtMaxFieldSize;
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		checkConnection();

		// Zero is accepted.
		if (max < 0) {
			throw new SQLException("Max field size must be >= 0");
		}

		stmtMaxFieldSize = max;
	}

	@Override
	public int getMaxRows() throws SQLException {
		checkConnection();

		return stmtMaxRows;
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		checkConnection();

		if (max < 0) {
			throw new SQLException("Max rows must be >= 0");
		}

		stmtMaxRows = max;
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		checkConnection();
		// Because the type is always forward-only, only FETCH_FORWARD gets past this check.
		checkFetchDirection(direction);

		stmtFetchDirection = direction;
	}

	@Override
	public int getFetchDirection() throws SQLException {
		checkConnection();
		return stmtFetchDirection;
	}

	@Override
	public void setFetchSize(int fetchSize) throws SQLException {
		checkConnection();

		// Zero is accepted and means the connection's prefetch setting applies.
		if (fetchSize < 0) {
			throw new SQLSyntaxErrorException("Fetch size cannot be less than zero.");
		}

		stmtFetchSize = fetchSize;
	}

	@Override
	public int getFetchSize() throws SQLException {
		checkConnection();
		return stmtFetchSize;
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		checkConnection();
		return stmtResultSetConcurrency;
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		checkConnection();
		return stmtResultSetHoldability;
	}

	@Override
	public int getResultSetType() throws SQLException {
		checkConnection();
		return stmtResultSetType;
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		checkConnection();
		return stmtQueryTimeout;
	}

	@Override
	public void setQueryTimeout(int timeout) throws SQLException {
		checkConnection();

		// Zero is accepted and is sent to the grid as "0".
		if (timeout < 0) {
			throw new SQLSyntaxErrorException("Query timeout cannot be less than zero.");
		}

		stmtQueryTimeout = timeout;
	}

	/*
	 * -------------------------------------------------------
	 * Internal helpers
	 * -------------------------------------------------------
	 */

	private final Session createSession() throws SQLException {
		// Every statement's session uses the connection's properties; both grid exception types
		// become SQLException.
		checkConnection();

		Session dgSession = null;

		try {
			// Create the DG session
			dgSession = jdbcConnectionRef.getDataGridConnection().createSession(jdbcConnectionRef.getProperties());
		} catch (DataGridException e) {
			throw new SQLException("Statement initialization error", e);
		} catch (DataGridRuntimeException e) {
			throw new SQLException("Statement initialization error", e);
		}

		return dgSession;
	}

	/**
	 * Maps grid syntax errors to SQLSyntaxErrorException and unsupported features to
	 * SQLFeatureNotSupportedException, and wraps any other grid error.
	 */
	private final com.tibco.datagrid.Statement createStatement(Session session, final String sqlStr, final Properties props) throws SQLException {
		checkConnection();

		com.tibco.datagrid.Statement stmt = null;

		try {
			// Create query
			stmt = session.createStatement(sqlStr, props);

		} catch (DataGridSQLSyntaxException e) {
			throw new SQLSyntaxErrorException("Invalid SQL string", e);
		} catch (DataGridSQLNotSupportedException e) {
			throw new SQLFeatureNotSupportedException("SQL string contains unsupported feature", e);
		} catch (DataGridException e) {
			throw new SQLException("Failed to create the statement", e);
		} catch (DataGridRuntimeException e) {
			throw new SQLException("Failed to create the statement", e);
		}

		return stmt;
	}

	protected final void checkConnection() throws SQLException {
		// Fails both after close() has nulled the reference and when the owning connection has no
		// grid connection.
		if (jdbcConnectionRef == null || jdbcConnectionRef.getDataGridConnection() == null) {
			throw new SQLException("ActiveSpaces JDBC Driver method invoked without a data grid connection.");
		}
	}

	protected final void checkResultSetType(final int resultSetType) throws SQLException {
		// Only the default settings pass these checks, so the extra constructors only confirm
		// them.
		if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
			throw new SQLException("Invalid Result Set Type");
		}
	}

	protected final void checkResultSetConcurrency(final int resultSetConcurrency) throws SQLException {
		if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
			throw new SQLException("Invalid Result Set Concurrency");
		}
	}

	protected final void checkResultSetHoldability(final int resultSetHoldability) throws SQLException {
		if (resultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT) {
			throw new SQLException("Invalid Result Set Holdability");
		}

	}

	protected final void checkFetchDirection(final int direction) throws SQLException {
		if (direction != ResultSet.FETCH_FORWARD && direction != ResultSet.FETCH_REVERSE && direction != ResultSet.FETCH_UNKNOWN) {
			throw new SQLException(String.format("Invalid fetch direction: %s", direction));
		}

		// getResultSetType also runs checkConnection. With a forward-only type, FETCH_REVERSE and
		// FETCH_UNKNOWN pass the first check but fail here.
		if (getResultSetType() == ResultSet.TYPE_FORWARD_ONLY && direction != ResultSet.FETCH_FORWARD) {
			throw new SQLException(String.format("Invalid fetch direction: %s", direction));
		}
	}
}
