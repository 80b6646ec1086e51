package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.TibDateTime;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridNotPermittedException;
import com.tibco.datagrid.exceptions.DataGridSQLNotSupportedException;
import com.tibco.datagrid.exceptions.DataGridSQLSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * JDBC PreparedStatement backed by one grid statement created at construction. Parameters are
 * bound straight onto that statement. The statement kind (SELECT, DML or DDL) fixed at
 * construction decides which execute and setter calls are allowed.
 */
public class PreparedStatementImpl
    extends StatementImpl
    implements PreparedStatement {

    /**
     * Shared message for the character-stream and Unicode setters.
     */
    private static final String UNICODE_UNSUPPORTED = "Unicode not supported.";

    /**
     * Constructor.
     *
     * @param theConnection java.sql.Connection to create this statement from
     * @param theStatement SQL statement string
     * @throws SQLException on error
     */
    public PreparedStatementImpl(ConnectionImpl theConnection, String theStatement, int type, int concurrency)
            throws SQLException {

        super(theConnection, type, concurrency);
        // Trimmed so the prefix test in prepareStatement sees the first keyword; for example, "
        // SELECT 1" is classed as SELECT. A null statement fails here with NullPointerException.
        sql = theStatement.trim();
        prepareStatement();
    }

    /**
     * Constructor.
     *
     * @param theConnection java.sql.Connection to create this statement from
     * @param theStatement SQL statement string
     * @throws SQLException on error
     */
    public PreparedStatementImpl(ConnectionImpl theConnection, String theStatement, int type, int concurrency,
            int holdability)
            throws SQLException {

        super(theConnection, type, concurrency, holdability);
        sql = theStatement.trim();
        prepareStatement();
    }

    /**
     * Constructor.
     *
     * @param theConnection java.sql.Connection to create this statement from
     * @param theStatement SQL statement string
     * @throws SQLException on error
     */
    public PreparedStatementImpl(ConnectionImpl theConnection, String theStatement)
            throws SQLException {

        super(theConnection);
        sql = theStatement.trim();
        prepareStatement();
    }

    /**
     * Trimmed SQL text. It is also what toString returns.
     */
    protected String sql;

    /**
     * Values bound since the last clearParameters, by index: what each setter handed to the grid
     * statement, or null for setNull.
     */
    private final Map<Integer, Object> parameters = new HashMap<Integer, Object>();

    /**
     * Parameter sets queued by addBatch.
     */
    private final List<Map<Integer, Object>> parameterBatch = new ArrayList<Map<Integer, Object>>();

    /**
     * Set only for SELECT statements; null otherwise.
     */
    private ResultSetMetaDataImpl resultSetMetaData;

    /**
     * Execute a SQL statement that may return multiple results.
     *
     * @throws SQLException if a database access error occurs or if the method isn't
     *             allowed on this object type.
     * @return <code>true</code> if the first result is a <code>ResultSet</code>
     *         object; <code>false</code> if it is an update count or there are no
     *         results.
     * @see DatabaseMetaData#supportsMultipleResultSets
     */
    @Override
    public boolean execute()
            throws SQLException {

        checkConnection();
        boolean rc = false;

        switch (statementType) {
        // A kind outside the three known ones runs nothing and returns false.
        default:
            break;
        case SELECT:
            // The update count stays at -1, as set by closeCurrentQuery inside executeQuery.
            stmtCurrentResultSet = executeQuery();
            rc = true;
            break;
        case DML:
            stmtCurrentUpdateCount = executeUpdate();
            rc = false;
            break;
        case DDL:
            try {
                // DDL runs from the SQL text through the session rather than the prepared
                // statement. prepareStatement lets a not-supported error pass for DDL without
                // assigning one. The long count is narrowed to int.
                stmtCurrentUpdateCount = (int) stmtSession.executeUpdate(sql, null);
                rc = false;
            } catch (DataGridException e) {
                throw new SQLException("Failed to execute PreparedStatement", e);
            } catch (DataGridRuntimeException e) {
                throw new SQLException("Failed to execute PreparedStatement", e);
            }
            break;
        }

        return rc;
    }

    /**
     * Execute a SQL statement that returns a single <code>ResultSet</code>.
     *
     * @throws SQLException if a database access error occurs or if the method isn't
     *             allowed on this object type.
     * @return a <code>ResultSet</code> object that contains the data produced by the
     *         query; never <code>null</code>
     */
    @Override
    public ResultSet executeQuery()
            throws SQLException {

        checkConnection();
        ResultSetImplDG resultSet = null;

        // DML and DDL are refused before any open result set is closed, so a wrong call leaves
        // earlier results intact.
        if (statementType == CommandType.DML) {
            throw new SQLException("executeQuery not allowed for DML statements");
        } else if (statementType == CommandType.DDL) {
            throw new SQLException("executeQuery not allowed for DDL statements");
        }

        // Closes and forgets every result set this statement opened earlier, so only the one
        // returned by this call stays tracked.
        closeCurrentQuery();
        Properties properties = getStatementProperties(statementType);
        com.tibco.datagrid.ResultSet dgResultSet = null;
        try {
            // Properties for this kind are rebuilt on every execution.
            dgResultSet = stmtCurrentStatement.executeQuery(properties);
            try {
                resultSet = new ResultSetImplDG(this, dgResultSet, stmtMaxRows);
                jdbcResultSets.add(resultSet);
            }
            catch (SQLException e) {
                // If wrapping fails, the grid result set would otherwise stay open with nothing
                // referring to it. A failure to close it is swallowed so the wrapping error is the
                // one reported.
                try {
                    if (dgResultSet != null) {
                        dgResultSet.close();
                    }
                }
                catch (DataGridException closeResultSetDGEx) {
                    // Catch the exception silently
                }
                throw e;
            }
        } catch (DataGridException e) {
            throw new SQLException("Failed to execute the query", e);
        } catch (DataGridInvalidArgumentException e) {
            throw new SQLException("Statement missing required parameters.", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to execute the query", e);
        } 

        return resultSet;
    }

    /**
     * Execute a SQL statement that returns an update count.
     * <p>
     * This method should only be used for a statement that returns a update count,
     * that is, not a <code>ResultSet</code>.
     *
     * @throws SQLException if a database access error occurs or if the method isn't
     *             allowed on this object type.
     * @return the number of affected or created rows.
     */
    @Override
    public int executeUpdate()
            throws SQLException {

        // SELECT is rejected before the connection check, so this error is reported even on a
        // closed connection.
        if (statementType == CommandType.SELECT) {
            throw new SQLException("executeUpdate not allowed for SELECT statements");
        }
        checkConnection();
        try {
            if (statementType == CommandType.DML) {
                Properties properties = getStatementProperties(statementType);
                stmtCurrentUpdateCount = (int) stmtCurrentStatement.executeUpdate(properties);
            } else {
                // Any non-DML kind reaching here is DDL, run from the SQL text with no properties,
                // as in execute().
                stmtCurrentUpdateCount = (int) stmtSession.executeUpdate(sql, null);
            }
        } catch (DataGridInvalidArgumentException e) {
            throw new SQLException("Invalid argument", e);
        } catch (DataGridNotPermittedException e) {
            throw new SQLException("SQL command not permitted", e);
        } catch (DataGridException e) {
            throw new SQLException("Failed to execute the update", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to execute the update", e);
        } 

        return stmtCurrentUpdateCount;
    }

    /**
     * Set the value of a short parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setShort(int parameterIndex, short x)
            throws SQLException {

        checkStatement();
        // The grid has one integer setter. Widening short to long loses nothing.
        setLong(parameterIndex, x);
    }

    /**
     * Set the value of a int parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setInt(int parameterIndex, int x)
            throws SQLException {

        checkStatement();
        // Widened to long for the single grid integer setter.
        setLong(parameterIndex, x);
    }

    /**
     * Set the value of a long parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setLong(int parameterIndex, long x)
            throws SQLException {

        checkStatement();
        try {
            stmtCurrentStatement.setLong(parameterIndex, x);
            parameters.put(parameterIndex, x);
        } catch (DataGridException e) {
            throw new SQLException("Failed to set long parameter", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to set long parameter", e);
        }
    }

    /**
     * Set the value of a float parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setFloat(int parameterIndex, float x)
            throws SQLException {

        checkStatement();
        // The float is widened to double, so 0.1f is stored as 0.10000000149011612.
        setDouble(parameterIndex, x);
    }

    /**
     * Set the value of a double parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setDouble(int parameterIndex, double x)
            throws SQLException {

        checkStatement();
        try {
            stmtCurrentStatement.setDouble(parameterIndex, x);
            parameters.put(parameterIndex, x);
        } catch (DataGridException e) {
            throw new SQLException("Failed to set double parameter", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to set double parameter", e);
        }

    }

    /**
     * Set the parameter <code>null</code>.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param sqlType the JDBC type of the parameter; must map to a supported type
     *            unless it is <code>Types.NULL</code>.
     * @throws SQLException thrown on error
     */
    @Override
    public void setNull(int parameterIndex, int sqlType)
            throws SQLException {

        ColumnType tibdgType;

        checkStatement();
        tibdgType = TypeUtil.getTIBDGType(sqlType);
        // Types.NULL is accepted even though it maps to no grid type. Any other type must map to a
        // known grid type. The type is only checked, because the grid setNull takes the index
        // alone.
        if ((sqlType != Types.NULL)
                && ((tibdgType == ColumnType.UNKNOWN) || (tibdgType == ColumnType.INVALID))) {
            throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
        }
        try {
            stmtCurrentStatement.setNull(parameterIndex);
            parameters.put(parameterIndex, null);
        } catch (DataGridException e) {
            throw new SQLException("Failed to set parameter to null", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to set parameter to null", e);
        }
    }

    /**
     * Set the value of a <code>boolean</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setBoolean(int parameterIndex, boolean x)
            throws SQLException {

        checkStatement();
        // Booleans are stored as integers: true is 1, false is 0.
        setLong(parameterIndex, x ? 1 : 0);
    }

    /**
     * Set the value of a <code>byte</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setByte(int parameterIndex, byte x)
            throws SQLException {

        checkStatement();
        // Widened to long. The sign is kept, so (byte) -1 is stored as -1.
        setLong(parameterIndex, x);
    }

    /**
     * Set the value of a <code>BigDecimal</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setBigDecimal(int parameterIndex, BigDecimal x)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("BigDecimal not supported.");
    }

    /**
     * Set the value of a <code>String</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setString(int parameterIndex, String x)
            throws SQLException {

        checkStatement();
        try {
            stmtCurrentStatement.setString(parameterIndex, x);
            parameters.put(parameterIndex, x);
        } catch (DataGridException e) {
            throw new SQLException("Failed to set string parameter", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to set string parameter", e);
        }
    }

    /**
     * Not supported.
     */
    @Override
    public void setNString(int parameterIndex, String x)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("Unicode strings not supported.");
    }

    /**
     * Set the value of a <code>byte</code> array parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setBytes(int parameterIndex, byte[] x)
            throws SQLException {

        checkStatement();
        try {
            stmtCurrentStatement.setOpaque(parameterIndex, x);
            parameters.put(parameterIndex, x);
        } catch (DataGridException e) {
            throw new SQLException("Failed to set parameter bytes", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to set parameter bytes", e);
        }
    }

    private static final String DATE_PARAMETER_ERROR = "Failed to set date parameter";

    /**
     * Set the value of a <code>Date</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setDate(int parameterIndex, java.sql.Date x)
            throws SQLException {

        checkStatement();
        long integralTime;
        TibDateTime dx = null;
        // A null Date leaves dx null, and that is passed to setDateTime rather than routed through
        // setNull. A non-null value keeps its full milliseconds.
        if (x != null) {
            integralTime = x.getTime();
            dx = new TibDateTime();
            dx.setFromMillis(integralTime);
        }
        try {
            stmtCurrentStatement.setDateTime(parameterIndex, dx);
            parameters.put(parameterIndex, dx);
        } catch (DataGridException e) {
            throw new SQLException(DATE_PARAMETER_ERROR, e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException(DATE_PARAMETER_ERROR, e);
        }

    }

    private static final String TIME_PARAMETER_ERROR = "Failed to set time parameter";

    /**
     * Set the value of a <code>Time</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setTime(int parameterIndex, Time x)
            throws SQLException {

        checkStatement();
        long integralTime;
        TibDateTime dx = null;
        // Same null handling as setDate; the full milliseconds are kept.
        if (x != null) {
            integralTime = x.getTime();
            dx = new TibDateTime();
            dx.setFromMillis(integralTime);
        }
        try {
            stmtCurrentStatement.setDateTime(parameterIndex, dx);
            parameters.put(parameterIndex, dx);
        } catch (DataGridException e) {
            throw new SQLException(TIME_PARAMETER_ERROR, e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException(TIME_PARAMETER_ERROR, e);
        }
    }

    private static final String TIMESTAMP_PARAMETER_ERROR = "Failed to set timestamp parameter";

    /**
     * Set the value of a <code>Timestamp</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setTimestamp(int parameterIndex, Timestamp x)
            throws SQLException {

        checkStatement();
        long integralTime;
        int fractionTime;
        TibDateTime dx = null;
        if (x != null) {
            integralTime = x.getTime();
            fractionTime = x.getNanos();
            dx = new TibDateTime();
            // Whole seconds come from getTime() and the sub-second part only from getNanos(), so
            // the milliseconds are not counted twice. Example: getTime() 1,700,000,000,123 and
            // nanos 123,456,789 give set(1,700,000,000, 123,456,789).
            dx.set(Math.floorDiv(integralTime, 1000), fractionTime);
        }
        try {
            stmtCurrentStatement.setDateTime(parameterIndex, dx);
            parameters.put(parameterIndex, dx);
        } catch (DataGridException e) {
            throw new SQLException(TIMESTAMP_PARAMETER_ERROR, e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException(TIMESTAMP_PARAMETER_ERROR, e);
        }
    }

    /**
     * Set the value of a parameter as a stream of Ascii bytes.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the Java input stream that contains the Ascii parameter value
     * @param length the number of bytes in the stream
     * @throws SQLException if parameterIndex does not correspond to a parameter
     *             marker in the SQL statement; if a database access error occurs or
     *             this method is called on a closed <code>PreparedStatement</code>
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, int length)
            throws SQLException {

        checkStatement();
        setBinaryStream(parameterIndex, x, length);
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, long length)
            throws SQLException {

        checkStatement();
        setBinaryStream(parameterIndex, x, (int) length);
    }

    /**
     * Reads the stream as uninterpreted bytes.
     */
    @Override
    @Deprecated
    public void setUnicodeStream(int parameterIndex, InputStream x, int length)
            throws SQLException {

        checkStatement();
        setBinaryStream(parameterIndex, x, length);
    }

    /**
     * Reads the stream as uninterpreted bytes.
     */
    public void setUnicodeStream(int parameterIndex, InputStream x, long length)
            throws SQLException {

        checkStatement();
        setBinaryStream(parameterIndex, x, (int) length);
    }

    /**
     * Set the value of a parameter as a stream of uninterpreted bytes.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the Java input stream that contains the uninterpreted parameter value
     * @param length the number of bytes in the stream
     * @throws SQLException if parameterIndex does not correspond to a parameter
     *             marker in the SQL statement; if a database access error occurs or
     *             this method is called on a closed <code>PreparedStatement</code>
     */
    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, int length)
            throws SQLException {

        checkStatement();
        byte[] thebytes = null;
        int lengthsetparam = 0;

        if (x != null) {
            // Reads up to length bytes, fewer if the stream ends first.
            try {
                thebytes = x.readNBytes(length);
                lengthsetparam = thebytes.length;
            } catch (IOException e) {
                throw new SQLException("Problem reading input stream.");
            }
        }
        // A null stream or a zero-byte read binds nothing, so any value already bound at this
        // index stays.
        if (lengthsetparam != 0) {
            setBytes(parameterIndex, thebytes);
        }
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, long length)
            throws SQLException {

        checkStatement();
        setBinaryStream(parameterIndex, x, (int) length);
    }

    /**
     * Get the meta data of this prepared statement.
     *
     * @throws SQLException if a database access error occurs
     * @return the ResultSetMetaData of this prepared statement
     */
    @Override
    public ResultSetMetaDataImpl getMetaData()
            throws SQLException {

        checkStatement();
        return resultSetMetaData;
    }

    /**
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param x the object containing the input parameter value
     * @param targetSqlType The SQL type to be send to the database
     * @param scale of the target type, ignored
     * @throws SQLException if a database access error occurs
     */
    @Override
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
            throws SQLException {

        checkStatement();
        // The scale is dropped; no supported target type uses it.
        setObject(parameterIndex, x, targetSqlType);
    }

    /**
     * Sets the value of a parameter using an object; use the java.lang equivalent
     * object.
     *
     * @throws SQLException if parameterIndex does not correspond to a parameter
     *             marker in the SQL statement; if a database access error occurs or
     *             this method is called on a closed <code>PreparedStatement</code>
     */
    @Override
    public void setObject(int parameterIndex, Object x, int targetType)
            throws SQLException {

        checkStatement();

        switch (targetType) {
        case Types.NULL:
            setNull(parameterIndex, targetType);
            break;

        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
        case Types.BIT:
        case Types.BOOLEAN:
            // Integer and floating types send null through setNull, since the conversion to a
            // primitive cannot carry null. Other types hand null to their TypeUtil converter.
            if (x == null) {
                setNull(parameterIndex, targetType);
            } else {
                setLong(parameterIndex, TypeUtil.getLong(x));
            }
            break;

        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
            setString(parameterIndex, TypeUtil.getString(x));
            break;

        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            setBlob(parameterIndex, TypeUtil.getBlob(x));
            break;
        case Types.REF:
            setRef(parameterIndex, TypeUtil.getRef(x));
            break;

        case Types.DATE:
            setDate(parameterIndex, TypeUtil.getDate(x));
            break;

        case Types.TIME:
            setTime(parameterIndex, TypeUtil.getTime(x));
            break;

        case Types.TIMESTAMP:
            setTimestamp(parameterIndex, TypeUtil.getTimestamp(x));
            break;
        case Types.BLOB:
            setBlob(parameterIndex, TypeUtil.getBlob(x));
            break;
        case Types.CLOB:
            setClob(parameterIndex, TypeUtil.getClob(x));
            break;
        case Types.NCLOB:
            setNClob(parameterIndex, TypeUtil.getNClob(x));
            break;
        case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
            if (x == null) {
                setNull(parameterIndex, targetType);
            } else {
                setDouble(parameterIndex, TypeUtil.getDouble(x));
            }
            break;

        case Types.ROWID:
            setRowId(parameterIndex, TypeUtil.getRowId(x));
            break;

        // DECIMAL and NUMERIC are refused, just as setBigDecimal refuses every value.
        case Types.DECIMAL:
        case Types.NUMERIC:
        case Types.STRUCT:
        case Types.DISTINCT:
        case Types.DATALINK:
        case Types.ARRAY:
        default:
            throw new SQLFeatureNotSupportedException("Unsupported targetSqlType: " + targetType);
        }
    }

    /**
     * Sets the value of a parameter using an object; use the java.lang equivalent
     * object.
     *
     * @throws SQLException if parameterIndex does not correspond to a parameter
     *             marker in the SQL statement; if a database access error occurs or
     *             this method is called on a closed <code>PreparedStatement</code>
     */
    @Override
    public void setObject(int parameterIndex, Object x)
            throws SQLException {

        checkStatement();
        // The JDBC type is chosen from x by TypeUtil and then handled by the three-argument form.
        setObject(parameterIndex, x, TypeUtil.getJDBCType(x));
    }

    /**
     * Clear all parameters from this SQL statement.
     *
     * @throws SQLException if a database access error occurs
     */
    @Override
    public void clearParameters()
            throws SQLException {

        checkStatement();
        try {
            stmtCurrentStatement.clearParameters();
            parameters.clear();
        } catch (DataGridException e) {
            throw new SQLException("Failed to clear parameters", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to clear parameters", e);
        }
    }

    /**
     * Set a Blob parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setBlob(int parameterIndex, Blob x)
            throws SQLException {

        checkStatement();
        byte[] thebytes = null;
        // The whole Blob is copied into memory, with its length narrowed to int. A null Blob
        // passes null to setBytes.
        if (x != null) thebytes = x.getBytes(1, (int) x.length());
        setBytes(parameterIndex, thebytes);
    }

    /**
     * Not supported.
     */
    @Override
    public void setClob(int parameterIndex, Clob x)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("Clob datatype not supported.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setNClob(int parameterIndex, NClob x)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("NClob datatype not supported.");
    }

    /**
     * @param paramIndex the parameter index
     * @param sqlType the SQL datatype
     * @param typeName the SQL name of the datatype
     */
    @Override
    public void setNull(int paramIndex, int sqlType, String typeName)
            throws SQLException {

        checkStatement();
        setNull(paramIndex, sqlType);
    }

    /**
     * Set a URL parameter in this SQL statement.
     *
     * @param paramIndex first parameter is 1, the second is 2
     * @param url value to set parameter to (java.net.URL class)
     * @throws SQLException if a database access error occurs
     */
    @Override
    public void setURL(int paramIndex, URL url)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("Datalinks not supported.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setRowId(int parameterIndex, RowId x)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("RowId's not supported.");
    }

    @Override
    public void setBlob(int parameterIndex, InputStream inputStream, long length)
            throws SQLException {

        checkStatement();
        setBinaryStream(parameterIndex, inputStream, length);
    }

    /**
     * Not supported.
     */
    @Override
    public void setRef(int parameterIndex, Ref x)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("java.sql.Ref not supported.");
    }

    /**
     * Return an object that implements the given interface to allow access to
     * non-standard methods, or standard methods not exposed by the proxy.
     * <p>
     * If the receiver implements the interface then the result is the receiver or a
     * proxy for the receiver. If the receiver is a wrapper and the wrapped object
     * implements the interface then the result is the wrapped object or a proxy for
     * the wrapped object. Otherwise return the the result of calling
     * <code>unwrap</code> recursively on the wrapped object or a proxy for that
     * result. If the receiver is not a wrapper and does not implement the interface,
     * then an <code>SQLException</code> is thrown.
     *
     * @param iface A Class defining an interface that the result must implement.
     * @return an object that implements the interface. May be a proxy for the actual
     *         implementing object.
     * @throws java.sql.SQLException If no object found that implements the interface
     */
    @Override
    public <T> T unwrap(Class<T> iface)
            throws SQLException {

        try {
            // Only this object can be returned. There is no wrapped delegate, so any interface it
            // does not implement fails.
            return iface.cast(this);
        } catch (ClassCastException cce) {
            throw new SQLException("Unable to unwrap to " + iface.toString());
        }
    }

    /**
     * Returns true if this either implements the interface argument or is directly
     * or indirectly a wrapper for an object that does. Returns false otherwise. If
     * this implements the interface then return true, else if this is a wrapper then
     * return the result of recursively calling <code>isWrapperFor</code> on the
     * wrapped object.
     *
     * @param iface a Class defining an interface.
     * @return true if this implements the interface or directly or indirectly wraps
     *         a class that does.
     * @throws SQLException if an error occurs while determining if this is a wrapper
     *             for an object with the given interface.
     */
    @Override
    public boolean isWrapperFor(Class<?> iface)
            throws SQLException {

        // Agrees with unwrap: true exactly when the cast there would succeed.
        return iface.isInstance(this);
    }

    /**
     * Adds a set of parameters to this PreparedStatement object's batch of commands.
     *
     * @throws SQLException if a database access error occurs or this method is called
     *             on a closed PreparedStatement
     * @see Statement#addBatch
     */
    @Override
    public void addBatch()
            throws SQLException {

        // Queues a copy of the values bound so far; executeBatch binds each set in turn.
        parameterBatch.add(new HashMap<Integer, Object>(parameters));
    }

    /**
     * Empties the batch of parameter sets.
     */
    @Override
    public void clearBatch()
            throws SQLException {

        parameterBatch.clear();
    }

    /**
     * Runs the prepared statement once per queued parameter set, in order. The batch is empty
     * afterwards, whether or not every update succeeded.
     *
     * @return the update count of each set
     * @throws SQLException if a database access error occurs
     */
    @Override
    public int[] executeBatch()
            throws SQLException {

        checkConnection();
        try {
            int[] counts = new int[parameterBatch.size()];
            for (int i = 0; i < counts.length; i++) {
                // DDL has no parameters and may have no grid statement to bind them to.
                if (statementType != CommandType.DDL) {
                    stmtCurrentStatement.clearParameters();
                    for (Map.Entry<Integer, Object> parameter : parameterBatch.get(i).entrySet()) {
                        bindParameter(parameter.getKey(), parameter.getValue());
                    }
                }
                counts[i] = executeUpdate();
            }
            return counts;
        } catch (DataGridException e) {
            throw new SQLException("Failed to bind batch parameters", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("Failed to bind batch parameters", e);
        } finally {
            parameterBatch.clear();
        }
    }

    /**
     * Binds a value remembered in a parameter set through the grid setter that first took it.
     */
    private void bindParameter(int parameterIndex, Object x)
            throws DataGridException {

        if (x instanceof Long) {
            stmtCurrentStatement.setLong(parameterIndex, (Long) x);
        } else if (x instanceof Double) {
            stmtCurrentStatement.setDouble(parameterIndex, (Double) x);
        } else if (x instanceof String) {
            stmtCurrentStatement.setString(parameterIndex, (String) x);
        } else if (x instanceof byte[]) {
            stmtCurrentStatement.setOpaque(parameterIndex, (byte[]) x);
        } else if (x instanceof TibDateTime) {
            stmtCurrentStatement.setDateTime(parameterIndex, (TibDateTime) x);
        } else {
            stmtCurrentStatement.setNull(parameterIndex);
        }
    }

    /**
     * Not supported.
     */
    @Override
    public void setArray(int i, Array x)
            throws SQLException {

        throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
    }

    /**
     * Set the value of a <code>Date</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @param cal Calendar to take time zone into account
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setDate(int parameterIndex, Date x, Calendar cal)
            throws SQLException {

        TibDateTime dx;
        long integralTime;

        dx = new TibDateTime();
        integralTime = x.getTime();
        // Adds the calendar zone's offset at this instant, so daylight saving is applied. Example:
        // a zone at UTC+2 turns 0 ms into 7,200,000 ms. A null calendar leaves the value
        // unchanged. x must not be null here.
        if (cal != null)
            integralTime = integralTime + cal.getTimeZone().getOffset(integralTime);
        dx.setFromMillis(integralTime);
        try {
            stmtCurrentStatement.setDateTime(parameterIndex, dx);
            parameters.put(parameterIndex, dx);
        } catch (DataGridException e) {
            throw new SQLException(DATE_PARAMETER_ERROR, e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException(DATE_PARAMETER_ERROR, e);
        }
    }

    /**
     * Set the value of a <code>Time</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @param cal Calendar to take time zone into account
     * @throws SQLException if a database access error occurs,
     */
    @Override
    public void setTime(int parameterIndex, Time x, Calendar cal)
            throws SQLException {

        TibDateTime dx;
        long integralTime;

        dx = new TibDateTime();
        integralTime = x.getTime();
        // Same offset rule as setDate with a calendar: the offset is taken at this instant, and a
        // null calendar means no shift.
        if (cal != null)
            integralTime = integralTime + cal.getTimeZone().getOffset(integralTime);
        dx.setFromMillis(integralTime);
        try {
            stmtCurrentStatement.setDateTime(parameterIndex, dx);
            parameters.put(parameterIndex, dx);
        } catch (DataGridException e) {
            throw new SQLException(TIME_PARAMETER_ERROR, e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException(TIME_PARAMETER_ERROR, e);
        }
    }

    /**
     * Set the value of a <code>Timestamp</code> parameter in this SQL statement.
     *
     * @param parameterIndex first parameter is 1, the second is 2
     * @param x value to set parameter to
     * @param cal Calendar to take time zone into account
     * @throws SQLException if a database access error occurs
     */
    @Override
    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
            throws SQLException {

        TibDateTime dx;
        long integralTime;
        int fractionTime;

        dx = new TibDateTime();
        integralTime = x.getTime();
        fractionTime = x.getNanos();
        if (cal != null)
            integralTime = integralTime + cal.getTimeZone().getOffset(integralTime);
        // Timestamp.getTime() already carries the milliseconds that getNanos() repeats, so the
        // millis are floored to whole seconds and the fraction comes only from the nanos. The
        // calendar offset is added before that division.
        dx.set(Math.floorDiv(integralTime, 1000), fractionTime);
        try {
            stmtCurrentStatement.setDateTime(parameterIndex, dx);
            parameters.put(parameterIndex, dx);
        } catch (DataGridException e) {
            throw new SQLException(TIMESTAMP_PARAMETER_ERROR, e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException(TIMESTAMP_PARAMETER_ERROR, e);
        }
    }

    /**
     * Not supported.
     */
    @Override
    public ParameterMetaData getParameterMetaData()
            throws SQLException {

        throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setNCharacterStream(int parameterIndex, Reader value, long length)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("NCharacterStreams not supported.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setClob(int parameterIndex, Reader reader)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("Clobs not supported.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setClob(int parameterIndex, Reader reader, long length)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("Clobs not supported.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setNClob(int parameterIndex, Reader reader, long length)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("NClobs not supported.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setNClob(int parameterIndex, Reader reader)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("NClobs not supported.");
    }

    /**
     * Not supported.
     */
    @Override
    public void setNCharacterStream(int parameterIndex, Reader value)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException(UNICODE_UNSUPPORTED);
    }

    /**
     * Set the value of a parameter as a stream of uninterpreted bytes.
     *
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param inputStream the Java input stream that contains the uninterpreted parameter
     *            value
     * @throws SQLException if parameterIndex does not correspond to a parameter
     *             marker in the SQL statement; if a database access error occurs or
     *             this method is called on a closed <code>PreparedStatement</code>
     */
    @Override
    public void setBinaryStream(int parameterIndex, InputStream inputStream)
            throws SQLException {

        byte[] thebytes = null;

        // Reads to end of stream in 1,024-byte chunks, so no length is needed. A null stream
        // passes null to setBytes, which also runs the connection and DDL checks.
        if (inputStream != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, len);
                }
                baos.flush();
                thebytes = baos.toByteArray();
            } catch (IOException ex) {
                throw new SQLException(ex.getMessage());
            }
        }
        setBytes(parameterIndex, thebytes);
    }

    /**
     * Not supported.
     */
    @Override
    public void setSQLXML(int parameterIndex, SQLXML xmlObject)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException("SQLXML not supported.");
    }

    /**
     * @param parameterIndex the first parameter is 1, the second is 2, ...
     * @param inputStream An object that contains the data to set the parameter value
     *            to.
     * @throws SQLException if parameterIndex does not correspond to a parameter
     *             marker in the SQL statement; if a database access error occurs or
     *             this method is called on a closed <code>PreparedStatement</code>
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream inputStream)
            throws SQLException {

        String asciiString = null;
        if (inputStream != null) {
            // Read the stream contents as ASCII text
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // The length-taking overloads bind the raw bytes as opaque data. This one instead
                // decodes the whole stream as US-ASCII and binds a string, so any byte above 0x7F
                // decodes to U+FFFD.
                asciiString = new String(baos.toByteArray(), StandardCharsets.US_ASCII);
            } catch (IOException ex) {
                throw new SQLException(ex.getMessage());
            }
        }
        // The connection and DDL checks run inside setString. A null stream passes null to it.
        setString(parameterIndex, asciiString);
    }

    /**
     * Not supported.
     */
    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, long length)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException(UNICODE_UNSUPPORTED);
    }

    /**
     * Not supported.
     */
    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, int length)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException(UNICODE_UNSUPPORTED);
    }

    /**
     * Not supported.
     */
    @Override
    public void setCharacterStream(int parameterIndex, Reader reader)
            throws SQLException {

        checkStatement();
        throw new SQLFeatureNotSupportedException(UNICODE_UNSUPPORTED);
    }

    /**
     * Reads the whole stream and sets it as bytes.
     */
    @Override
    public void setBlob(int parameterIndex, InputStream inputStream)
            throws SQLException {

        setBinaryStream(parameterIndex, inputStream);
    }

    /**
     * Get the PreparedStatement sql string represented by this object
     *
     * @return the sql statement
     */
    @Override
    public String toString() {

        // Returns the SQL with its placeholders, not the bound values.
        return sql;
    }

    /**
     * Utility that creates the underlying statement and determines the statement
     * type.
     *
     * @throws SQLException if a database access error occurs on preparing the
     *             statement.
     */
    private void prepareStatement()
            throws SQLException {

        checkConnection();

        // Check if this is a SELECT, DML or DDL statement
        String sqlStr = sql.toLowerCase();
        // The kind is decided only by the lowercased prefix of the trimmed SQL. "explain query
        // plan select" must match with single spaces. Text starting with WITH, a comment or a
        // parenthesis falls through to DDL.
        if (sqlStr.startsWith("select") || sqlStr.startsWith("explain query plan select")) {
            statementType = CommandType.SELECT;
        } else if (sqlStr.startsWith("insert") || sqlStr.startsWith("replace") || sqlStr.startsWith("update")
                || sqlStr.startsWith("delete")) {
            statementType = CommandType.DML;
        } else {
            statementType = CommandType.DDL;
        }

        // Properties are derived from the kind before the grid statement is created and are read
        // back by updateFromProperties afterwards, so the kind must be set first.
        Properties properties = getStatementProperties(statementType);

        try {
            // This will throw error with unsupported statement
            stmtCurrentStatement = stmtSession.createStatement(sql, properties);
            if (statementType == CommandType.SELECT) {
                // Metadata is built only for SELECT, after the grid statement exists, so
                // getMetaData returns null for DML and DDL.
                resultSetMetaData = new ResultSetMetaDataImpl(this);
            }
            updateFromProperties(properties, statementType);
        } catch (DataGridSQLSyntaxException e) {
            throw new SQLSyntaxErrorException("Invalid SQL string", e);
        } catch (DataGridSQLNotSupportedException e) {
            // If this is a DDL statement. Let the
            // prepare go without error : This will be treated as a DDL
            if (statementType != CommandType.DDL) {
                // A not-supported error is fatal for SELECT and DML. Only its message is kept, not
                // the cause.
                throw new SQLException(e.getMessage());
            }
        } catch (DataGridException e) {
            throw new SQLException("PreparedStatement error", e);
        } catch (DataGridRuntimeException e) {
            throw new SQLException("PreparedStatement error", e);
        }
    }

    /**
     * Close all executing queries, soft closeing of resources. <br>
     * 1. Sets resultSet to {@code null} <br>
     * 2. Sets update count to {@code -1} <br>
     * 3. Removes all ResultSets from the List and closes those - soft closing.
     */
    private void closeCurrentQuery() {

        // An update count of -1 follows the JDBC meaning of "no update count".
        stmtQueryClosed = true;
        stmtCurrentResultSet = null;
        stmtCurrentUpdateCount = -1;
        // Closing happens while holding the list's monitor. Each close error is ignored so the
        // remaining entries are still closed before the list is cleared.
        synchronized (jdbcResultSets) {
            for (ResultSet resultSet : jdbcResultSets) {
                try {
                    resultSet.close();
                } catch (SQLException ignore) {
                    // Ignore this
                }
            }
            jdbcResultSets.clear();
        }
    }

    private void checkStatement()
            throws SQLException {

        checkConnection();
        // DDL has no parameter markers and may have no grid statement behind it, so every setter
        // calls this first. It also makes connection and DDL errors take precedence over the
        // not-supported errors thrown after it.
        if (statementType == CommandType.DDL) {
            throw new SQLException("Setting parameters not supported for DDL commands.");
        }
    }
}
