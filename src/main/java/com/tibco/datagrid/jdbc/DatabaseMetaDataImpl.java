package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.GridMetadata;
import com.tibco.datagrid.TableMetadata;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * JDBC database metadata API implementation
 * 
 */
public class DatabaseMetaDataImpl implements java.sql.DatabaseMetaData {
    // database product name
    private static final String PRODUCT_NAME = "TIBCO ActiveSpaces(R)";
        
    // column names used in the metadata result sets
    private static final String BUFFER_LENGTH = "BUFFER_LENGTH"; 
    /**
     * These constants are shared by several column layouts below. Changing one renames that column
     * in every result set that uses it.
     */
    private static final String CHAR_OCTET_LENGTH = "CHAR_OCTET_LENGTH"; 
    private static final String COLUMN_NAME = "COLUMN_NAME"; 
    private static final String COLUMN_SIZE = "COLUMN_SIZE"; 
    private static final String DATA_TYPE = "DATA_TYPE"; 
    private static final String DECIMAL_DIGITS = "DECIMAL_DIGITS"; 
    private static final String IS_NULLABLE = "IS_NULLABLE"; 
    private static final String NULLABLE = "NULLABLE"; 
    private static final String NUM_PREC_RADIX = "NUM_PREC_RADIX"; 
    private static final String ORDINAL_POSITION = "ORDINAL_POSITION"; 
    private static final String PRECISION = "PRECISION"; 
    private static final String REMARKS = "REMARKS"; 
    private static final String SPECIFIC_NAME = "SPECIFIC_NAME"; 
    private static final String SQL_DATA_TYPE = "SQL_DATA_TYPE"; 
    private static final String SQL_DATETIME_SUB = "SQL_DATETIME_SUB";
    private static final String TABLE_CAT = "TABLE_CAT";
    private static final String TABLE_NAME = "TABLE_NAME";
    private static final String TABLE_SCHEM = "TABLE_SCHEM";
    private static final String TYPE_CAT = "TYPE_CAT";
    private static final String TYPE_NAME = "TYPE_NAME";
    private static final String TYPE_SCHEM = "TYPE_SCHEM";
    
    /**
     * Release reference to underlying data grid <code>GridMetadata</code> object.
     * @param gridMetadata the data grid <code>GridMetadata</code> object
     */
    static void _closeGridMetaData(GridMetadata gridMetadata)
    {
        // This accepts null, so finally blocks can call it even when the metadata fetch failed
        // before the variable was assigned.
        if (gridMetadata != null) {
            try {
                // A failed close is ignored, so it cannot replace the caller's exception or return
                // value.
                gridMetadata.close();
            }
            catch (DataGridException e) {
                // noop
            }
        }
    } // _closeGridMetaData()

    // connection object reference
    private ConnectionImpl jdbcConnectionRef;

    // connection URL
    private String jdbcUrl;
    
    // data grid product version
    private String dgProductVersion;
    /**
     * -1 means "not parsed". parseVersionInfo overwrites each field only when its own part of the
     * version string parses as an integer.
     */
    private int dgProductMajorVersion = -1;
    private int dgProductMinorVersion = -1;
    
    // JDBC product version
    private int jdbcMajorVersion = DriverImpl.JDBC_MAJOR_VERSION;
    /**
     * getJDBCMajorVersion and getJDBCMinorVersion report these fields. Nothing in this class
     * changes them after construction.
     */
    private int jdbcMinorVersion = DriverImpl.JDBC_MINOR_VERSION;
    
    // data grid metadata
    private String dgGridName;
    
    /**
     * This is the only table type the driver reports. getTables filters on it and getTableTypes
     * lists it.
     */
    private static final String TABLE_TYPE = "TABLE";
    
    // map of standard jdbc types to type names
    Map<Integer,String> jdbcTypeNames;

    // max size of a blob, clob, etc
    private static final int SQLITE_MAX_LENGTH = 1000000000;
    // max sql statement length
    private static final int SQLITE_MAX_SQL_LENGTH = 1000000000;
    // max number for a column
    private static final int SQLITE_MAX_COLUMN = 2000;

    /**
     * Constructor
     * @param jdbcConnectionRef a JDBC connection reference
     * @throws SQLException if any error building metadata
     */
    DatabaseMetaDataImpl(ConnectionImpl jdbcConnectionRef) throws SQLException {
        // A null connection is rejected before anything is touched, so the message names the bad
        // argument instead of wrapping a NullPointerException.
        if (jdbcConnectionRef == null) {
            throw new SQLException("Error retrieving data grid metadata. Invalid data grid connection.");
        }
        
        // This is declared outside the try so the finally block can release the handle whether or
        // not the later steps succeed.
        GridMetadata dgGridMetadata = null;
        try {
            Properties props = jdbcConnectionRef.getProperties();
            // get grid metadata and extract info
            dgGridMetadata = jdbcConnectionRef.getDataGridConnection().getGridMetadata(props);
            // The grid name and version are read once here and cached. getDataGridName, getURL,
            // getCatalogs and the version getters return these values without asking the grid
            // again. Table, column and index lookups fetch fresh metadata on each call.
            this.dgGridName = dgGridMetadata.getGridName();
            this.dgProductVersion = dgGridMetadata.getVersion();
            // extract major/minor info
            this.parseVersionInfo(this.dgProductVersion);
            
            // This must be assigned before generateUrl, which reads the properties through this
            // field.
            this.jdbcConnectionRef = jdbcConnectionRef;
            this.generateUrl();
            
            // initialize the jdbc type names
            this.generateJdbcTypeNames();
        }
        catch (Exception e) {
            // Every failure, including an unchecked one, becomes an SQLException with the original
            // as its cause, and no object is returned.
            throw new SQLException("Error retrieving data grid metadata", e);
        }
        finally {
            // The metadata handle is needed only during construction. It is released on success
            // and on failure alike.
            _closeGridMetaData(dgGridMetadata);
        }
    }
    
    /**
     * Close this object
     */
    public void close()
    {
        // This only drops the reference; the JDBC connection itself is left open. Afterwards every
        // method that calls checkConnection throws SQLException. getCatalogs, getTableTypes,
        // getDriverMajorVersion, getDriverMinorVersion, isWrapperFor and unwrap still answer.
        this.jdbcConnectionRef = null;
    }
    
    /**
     * Get the grid name 
     * 
     * @return grid name
     * @throws SQLException if any error occurs
     */
    public String getDataGridName() throws SQLException {
        this.checkConnection();
        return this.dgGridName;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#unwrap(java.lang.Class)
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        try {
            // This returns this object itself for any interface or class it implements or extends.
            // There is no inner object to unwrap.
            return iface.cast(this);
        }
        catch (ClassCastException e) {
            throw new SQLException("Unable to unwrap to " + iface.getName());
        }
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#isWrapperFor(java.lang.Class)
     */
    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // True exactly when unwrap would succeed for the same argument.
        return iface.isAssignableFrom(getClass());
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#allProceduresAreCallable()
     */
    @Override
    public boolean allProceduresAreCallable() throws SQLException {
        this.checkConnection();
        // this driver does not support stored procedures
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#allTablesAreSelectable()
     */
    @Override
    public boolean allTablesAreSelectable() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getURL()
     */
    @Override
    public String getURL() throws SQLException {
        this.checkConnection();
        return this.jdbcUrl;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getUserName()
     */
    @Override
    public String getUserName() throws SQLException {
        this.checkConnection();
        String username = null;

        Properties props = this.jdbcConnectionRef.getProperties();
        // The result is null when props is null or empty, or when the user-name property is
        // missing.
        if (props != null && (!props.isEmpty())) {
            username = props.getProperty("com.tibco.tibdg.username");
        }

        return username;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#isReadOnly()
     */
    @Override
    public boolean isReadOnly() throws SQLException {
        this.checkConnection();
        // This delegates to the connection on every call, so it follows any read-only change made
        // there.
        return this.jdbcConnectionRef.isReadOnly();
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#nullsAreSortedHigh()
     */
    @Override
    public boolean nullsAreSortedHigh() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#nullsAreSortedLow()
     */
    @Override
    public boolean nullsAreSortedLow() throws SQLException {
        this.checkConnection();
        // Exactly one of the four null-ordering answers is true. If one changes, keep the others
        // consistent with it.
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#nullsAreSortedAtStart()
     */
    @Override
    public boolean nullsAreSortedAtStart() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#nullsAreSortedAtEnd()
     */
    @Override
    public boolean nullsAreSortedAtEnd() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDatabaseProductName()
     */
    @Override
    public String getDatabaseProductName() throws SQLException {
        this.checkConnection();
        return PRODUCT_NAME;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDatabaseProductVersion()
     */
    @Override
    public String getDatabaseProductVersion() throws SQLException {
        this.checkConnection();
        return this.dgProductVersion;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDriverName()
     */
    @Override
    public String getDriverName() throws SQLException {
        this.checkConnection();
        return "TIBCO ActiveSpaces(R) JDBC Driver";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDriverVersion()
     */
    @Override
    public String getDriverVersion() throws SQLException {
        this.checkConnection();
        return String.format("%d.%d.%d", DriverImpl.JDBC_DRIVER_MAJOR_VERSION,
                DriverImpl.JDBC_DRIVER_MINOR_VERSION, DriverImpl.JDBC_DRIVER_POINT_VERSION);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDriverMajorVersion()
     */
    @Override
    public int getDriverMajorVersion() {
        // This does not call checkConnection, so it answers even after close().
        return DriverImpl.JDBC_DRIVER_MAJOR_VERSION;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDriverMinorVersion()
     */
    @Override
    public int getDriverMinorVersion() {
        return DriverImpl.JDBC_DRIVER_MINOR_VERSION;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#usesLocalFiles()
     */
    @Override
    public boolean usesLocalFiles() throws SQLException {
        this.checkConnection();
        // this driver does not store data locally
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#usesLocalFilePerTable()
     */
    @Override
    public boolean usesLocalFilePerTable() throws SQLException {
        this.checkConnection();
        // this driver does not store data locally
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsMixedCaseIdentifiers()
     */
    @Override
    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#storesUpperCaseIdentifiers()
     */
    @Override
    public boolean storesUpperCaseIdentifiers() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#storesLowerCaseIdentifiers()
     */
    @Override
    public boolean storesLowerCaseIdentifiers() throws SQLException {
        this.checkConnection();
        // Unquoted and quoted identifiers are both reported as stored in lower case. The
        // mixed-case and upper-case answers stay false to agree.
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#storesMixedCaseIdentifiers()
     */
    @Override
    public boolean storesMixedCaseIdentifiers() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsMixedCaseQuotedIdentifiers()
     */
    @Override
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#storesUpperCaseQuotedIdentifiers()
     */
    @Override
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#storesLowerCaseQuotedIdentifiers()
     */
    @Override
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#storesMixedCaseQuotedIdentifiers()
     */
    @Override
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getIdentifierQuoteString()
     */
    @Override
    public String getIdentifierQuoteString() throws SQLException {
        this.checkConnection();
        // A double quote, so a quoted identifier looks like "name".
        return "\"";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSQLKeywords()
     */
    @Override
    public String getSQLKeywords() throws SQLException {
        this.checkConnection();
        // A comma-separated list with no spaces.
        return "INDEX,ISNULL,LIMIT,NOTNULL";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getNumericFunctions()
     */
    @Override
    public String getNumericFunctions() throws SQLException {
        this.checkConnection();
        // An empty string advertises no functions of this kind. The string, system and time-date
        // getters follow the same format.
        return "";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getStringFunctions()
     */
    @Override
    public String getStringFunctions() throws SQLException {
        this.checkConnection();
        return "";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSystemFunctions()
     */
    @Override
    public String getSystemFunctions() throws SQLException {
        this.checkConnection();
        return "";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getTimeDateFunctions()
     */
    @Override
    public String getTimeDateFunctions() throws SQLException {
        this.checkConnection();
        // The only time and date functions advertised, comma-separated.
        return "CURRENT_DATE,CURRENT_TIME,CURRENT_TIMESTAMP";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSearchStringEscape()
     */
    @Override
    public String getSearchStringEscape() throws SQLException {
        this.checkConnection();
        // not applicable
        return "";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getExtraNameCharacters()
     */
    @Override
    public String getExtraNameCharacters() throws SQLException {
        this.checkConnection();
        // not applicable
        return "";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsAlterTableWithAddColumn()
     */
    @Override
    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsAlterTableWithDropColumn()
     */
    @Override
    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsColumnAliasing()
     */
    @Override
    public boolean supportsColumnAliasing() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#nullPlusNonNullIsNull()
     */
    @Override
    public boolean nullPlusNonNullIsNull() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsConvert()
     */
    @Override
    public boolean supportsConvert() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsConvert(int, int)
     */
    @Override
    public boolean supportsConvert(int fromType, int toType)
            throws SQLException {
        this.checkConnection();
        // No conversion is reported for any pair of types, which matches supportsConvert().
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsTableCorrelationNames()
     */
    @Override
    public boolean supportsTableCorrelationNames() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsDifferentTableCorrelationNames()
     */
    @Override
    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsExpressionsInOrderBy()
     */
    @Override
    public boolean supportsExpressionsInOrderBy() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsOrderByUnrelated()
     */
    @Override
    public boolean supportsOrderByUnrelated() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsGroupBy()
     */
    @Override
    public boolean supportsGroupBy() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsGroupByUnrelated()
     */
    @Override
    public boolean supportsGroupByUnrelated() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsGroupByBeyondSelect()
     */
    @Override
    public boolean supportsGroupByBeyondSelect() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsLikeEscapeClause()
     */
    @Override
    public boolean supportsLikeEscapeClause() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsMultipleResultSets()
     */
    @Override
    public boolean supportsMultipleResultSets() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsMultipleTransactions()
     */
    @Override
    public boolean supportsMultipleTransactions() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsNonNullableColumns()
     */
    @Override
    public boolean supportsNonNullableColumns() throws SQLException {
        this.checkConnection();
        // not applicable
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsMinimumSQLGrammar()
     */
    @Override
    public boolean supportsMinimumSQLGrammar() throws SQLException {
        this.checkConnection();
        // not applicable
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsCoreSQLGrammar()
     */
    @Override
    public boolean supportsCoreSQLGrammar() throws SQLException {
        this.checkConnection();
        // not applicable
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsExtendedSQLGrammar()
     */
    @Override
    public boolean supportsExtendedSQLGrammar() throws SQLException {
        this.checkConnection();
        // not applicable
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsANSI92EntryLevelSQL()
     */
    @Override
    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        this.checkConnection();
        // not applicable but no
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsANSI92IntermediateSQL()
     */
    @Override
    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        this.checkConnection();
        // not applicable but no
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsANSI92FullSQL()
     */
    @Override
    public boolean supportsANSI92FullSQL() throws SQLException {
        this.checkConnection();
        // not applicable but no
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsIntegrityEnhancementFacility()
     */
    @Override
    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        this.checkConnection();
        // not applicable but no
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsOuterJoins()
     */
    @Override
    public boolean supportsOuterJoins() throws SQLException {
        this.checkConnection();
        // outer joins are not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsFullOuterJoins()
     */
    @Override
    public boolean supportsFullOuterJoins() throws SQLException {
        this.checkConnection();
        // outer joins are not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsLimitedOuterJoins()
     */
    @Override
    public boolean supportsLimitedOuterJoins() throws SQLException {
        this.checkConnection();
        // outer joins are not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSchemaTerm()
     */
    @Override
    public String getSchemaTerm() throws SQLException {
        this.checkConnection();
        // not applicable
        return "";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getProcedureTerm()
     */
    @Override
    public String getProcedureTerm() throws SQLException {
        this.checkConnection();
        // not applicable
        return "";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getCatalogTerm()
     */
    @Override
    public String getCatalogTerm() throws SQLException {
        this.checkConnection();
        // a data grid is considered a "catalog"
        return "data grid";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#isCatalogAtStart()
     */
    @Override
    public boolean isCatalogAtStart() throws SQLException {
        this.checkConnection();
        // The catalog name comes before the table name, joined by the "." from
        // getCatalogSeparator.
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getCatalogSeparator()
     */
    @Override
    public String getCatalogSeparator() throws SQLException {
        this.checkConnection();
        // a data grid is considered a "catalog"
        return ".";
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSchemasInDataManipulation()
     */
    @Override
    public boolean supportsSchemasInDataManipulation() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSchemasInProcedureCalls()
     */
    @Override
    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSchemasInTableDefinitions()
     */
    @Override
    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSchemasInIndexDefinitions()
     */
    @Override
    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSchemasInPrivilegeDefinitions()
     */
    @Override
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        this.checkConnection();
        // not applicable but no
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsCatalogsInDataManipulation()
     */
    @Override
    public boolean supportsCatalogsInDataManipulation() throws SQLException {        
        this.checkConnection();
        // fully qualified catalog.[tablename] forms are not used
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsCatalogsInProcedureCalls()
     */
    @Override
    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        this.checkConnection();
        // procedure calls are not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsCatalogsInTableDefinitions()
     */
    @Override
    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        this.checkConnection();
        // TABLE definitions using the form catalog.tablename are not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsCatalogsInIndexDefinitions()
     */
    @Override
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        this.checkConnection();
        // fully qualified catalog.indexname forms are not used
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsCatalogsInPrivilegeDefinitions()
     */
    @Override
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        this.checkConnection();
        // privileges are not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsPositionedDelete()
     */
    @Override
    public boolean supportsPositionedDelete() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsPositionedUpdate()
     */
    @Override
    public boolean supportsPositionedUpdate() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSelectForUpdate()
     */
    @Override
    public boolean supportsSelectForUpdate() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsStoredProcedures()
     */
    @Override
    public boolean supportsStoredProcedures() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSubqueriesInComparisons()
     */
    @Override
    public boolean supportsSubqueriesInComparisons() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSubqueriesInExists()
     */
    @Override
    public boolean supportsSubqueriesInExists() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSubqueriesInIns()
     */
    @Override
    public boolean supportsSubqueriesInIns() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSubqueriesInQuantifieds()
     */
    @Override
    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsCorrelatedSubqueries()
     */
    @Override
    public boolean supportsCorrelatedSubqueries() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsUnion()
     */
    @Override
    public boolean supportsUnion() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsUnionAll()
     */
    @Override
    public boolean supportsUnionAll() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsOpenCursorsAcrossCommit()
     */
    @Override
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsOpenCursorsAcrossRollback()
     */
    @Override
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsOpenStatementsAcrossCommit()
     */
    @Override
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsOpenStatementsAcrossRollback()
     */
    @Override
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxBinaryLiteralLength()
     */
    @Override
    public int getMaxBinaryLiteralLength() throws SQLException {
        // SQLITE_MAX_LENGTH is 1000000000, which fits in an int. The same limit is returned for
        // binary and character literals and for column, catalog and table name lengths.
        this.checkConnection();
        // hard coded maximum
        return SQLITE_MAX_LENGTH;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxCharLiteralLength()
     */
    @Override
    public int getMaxCharLiteralLength() throws SQLException {
        this.checkConnection();
        // hard coded maximum
        return SQLITE_MAX_LENGTH;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxColumnNameLength()
     */
    @Override
    public int getMaxColumnNameLength() throws SQLException {
        this.checkConnection();
        // hard coded maximum
        return SQLITE_MAX_LENGTH;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxColumnsInGroupBy()
     */
    @Override
    public int getMaxColumnsInGroupBy() throws SQLException {
        this.checkConnection();
        // SQLITE_MAX_COLUMN (2000) is the single limit for GROUP BY, index, ORDER BY, SELECT and
        // table columns.
        return SQLITE_MAX_COLUMN;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxColumnsInIndex()
     */
    @Override
    public int getMaxColumnsInIndex() throws SQLException {
        this.checkConnection();
        return SQLITE_MAX_COLUMN;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxColumnsInOrderBy()
     */
    @Override
    public int getMaxColumnsInOrderBy() throws SQLException {
        this.checkConnection();
        return SQLITE_MAX_COLUMN;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxColumnsInSelect()
     */
    @Override
    public int getMaxColumnsInSelect() throws SQLException {
        this.checkConnection();
        return SQLITE_MAX_COLUMN;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxColumnsInTable()
     */
    @Override
    public int getMaxColumnsInTable() throws SQLException {
        this.checkConnection();
        return SQLITE_MAX_COLUMN;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxConnections()
     */
    @Override
    public int getMaxConnections() throws SQLException {
        this.checkConnection();
        // no fixed limit to the number of connections
        return 0;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxCursorNameLength()
     */
    @Override
    public int getMaxCursorNameLength() throws SQLException {
        this.checkConnection();
        // not supported
        return 0;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxIndexLength()
     */
    @Override
    public int getMaxIndexLength() throws SQLException {
        this.checkConnection();
        // not applicable
        return 0;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxSchemaNameLength()
     */
    @Override
    public int getMaxSchemaNameLength() throws SQLException {
        this.checkConnection();
        // Zero here, as in the other maximum getters that return 0, means there is no limit or the
        // limit is unknown.
        return 0;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxProcedureNameLength()
     */
    @Override
    public int getMaxProcedureNameLength() throws SQLException {
        this.checkConnection();
        // not supported
        return 0;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxCatalogNameLength()
     */
    @Override
    public int getMaxCatalogNameLength() throws SQLException {
        this.checkConnection();
        // hard coded maximum
        return SQLITE_MAX_LENGTH;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxRowSize()
     */
    @Override
    public int getMaxRowSize() throws SQLException {
        this.checkConnection();
        return 0;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#doesMaxRowSizeIncludeBlobs()
     */
    @Override
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        this.checkConnection();
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxStatementLength()
     */
    @Override
    public int getMaxStatementLength() throws SQLException {
        this.checkConnection();
        return SQLITE_MAX_SQL_LENGTH;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxStatements()
     */
    @Override
    public int getMaxStatements() throws SQLException {
        this.checkConnection();
        // 64 is reported as the statement limit, but nothing in this class enforces it.
        return 64;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxTableNameLength()
     */
    @Override
    public int getMaxTableNameLength() throws SQLException {
        this.checkConnection();
        // hard coded maximum
        return SQLITE_MAX_LENGTH;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxTablesInSelect()
     */
    @Override
    public int getMaxTablesInSelect() throws SQLException {
        this.checkConnection();
        // joins are not supported
        return 1;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getMaxUserNameLength()
     */
    @Override
    public int getMaxUserNameLength() throws SQLException {
        this.checkConnection();
        // not applicable
        return 0;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDefaultTransactionIsolation()
     */
    @Override
    public int getDefaultTransactionIsolation() throws SQLException {
        this.checkConnection();
        // not applicable
        return Connection.TRANSACTION_NONE;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsTransactions()
     */
    @Override
    public boolean supportsTransactions() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsTransactionIsolationLevel(int)
     */
    @Override
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
        this.checkConnection();
        // This agrees with getDefaultTransactionIsolation: TRANSACTION_NONE is the only level
        // reported as supported.
        return level == Connection.TRANSACTION_NONE;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsDataDefinitionAndDataManipulationTransactions()
     */
    @Override
    public boolean supportsDataDefinitionAndDataManipulationTransactions()
            throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsDataManipulationTransactionsOnly()
     */
    @Override
    public boolean supportsDataManipulationTransactionsOnly()
            throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#dataDefinitionCausesTransactionCommit()
     */
    @Override
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        this.checkConnection();
        // not applicable
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#dataDefinitionIgnoredInTransactions()
     */
    @Override
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        this.checkConnection();
        // DDL statements are not allowed explicitly inside transactions.
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getProcedures(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_PROCEDURES_COLUMN_NAMES = {
        "PROCEDURE_CAT",
        "PROCEDURE_SCHEM",
        "PROCEDURE_NAME",
        "RESERVED1",
        "RESERVED2",
        "RESERVED3",
        "REMARKS",
        "PROCEDURE_TYPE",
        SPECIFIC_NAME,
    };
    /**
     * The types must line up one for one with GET_PROCEDURES_COLUMN_NAMES. createEmptyResultSet
     * indexes this array by name position, so a shorter array throws
     * ArrayIndexOutOfBoundsException and a reordered one mislabels columns.
     */
    static final Integer [] GET_PROCEDURES_COLUMN_TYPES = { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.OTHER,
        Types.OTHER,
        Types.OTHER,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.VARCHAR
    };
    /**
     * The result is always empty but still carries the nine procedure columns, so callers can read
     * the layout.
     */
    public ResultSet getProcedures(String catalog, String schemaPattern,
            String procedureNamePattern) throws SQLException {
        this.checkConnection();
        // stored procedures are not supported
        return this.createEmptyResultSet(GET_PROCEDURES_COLUMN_NAMES, GET_PROCEDURES_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getProcedureColumns(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_PROCEDURE_COLUMNS_COLUMN_NAMES = {
        "PROCEDURE_CAT",
        "PROCEDURE_SCHEM",
        "PROCEDURE_NAME",
        "COLUMN_NAME",
        "COLUMN_TYPE",
        "DATA_TYPE",
        "TYPE_NAME",
        PRECISION,
        "LENGTH",
        "SCALE",
        "RADIX",
        NULLABLE,
        REMARKS,
        "COLUMN_DEF",
        SQL_DATA_TYPE,
        SQL_DATETIME_SUB,
        CHAR_OCTET_LENGTH,
        ORDINAL_POSITION,
        IS_NULLABLE,
        SPECIFIC_NAME
    };
    /**
     * The same pairing rule applies with GET_PROCEDURE_COLUMNS_COLUMN_NAMES: 20 names and 20
     * types.
     */
    static final Integer [] GET_PROCEDURE_COLUMNS_COLUMN_TYPES = { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.INTEGER,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
    };
    public ResultSet getProcedureColumns(String catalog,
            String schemaPattern,
            String procedureNamePattern,
            String columnNamePattern) throws SQLException {
        this.checkConnection();
        // stored procedures are not supported
        return this.createEmptyResultSet(GET_PROCEDURE_COLUMNS_COLUMN_NAMES, GET_PROCEDURE_COLUMNS_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getTables(java.lang.String, java.lang.String, java.lang.String, java.lang.String[])
     */
    static final String [] GET_TABLES_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        "TABLE_TYPE",
        REMARKS,
        TYPE_CAT,
        TYPE_SCHEM,
        TYPE_NAME,
        "SELF_REFERENCING_COL_NAME",
        "REF_GENERATION",
    };
    
    /**
     * getTables fills indexes 0 to 9 in this order. A name and type pair must not move unless the
     * matching addColumn line moves with it.
     */
    static final Integer [] GET_TABLES_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
    };
    
    /**
     * Release reference to underlying result set
     * @param resultSet the <code>ResultSet</code> object
     */
    static void _closeResultSet(ResultSet resultSet)
    {
        if (resultSet != null) {
            try {
                resultSet.close();
            }
            catch (SQLException e) {
                // noop
            }
        }
    } // _closeResultSet()

    public ResultSet getTables(String catalog,
            String schemaPattern,
            String tableNamePattern,
            String[] types) throws SQLException {
        // Grid metadata is fetched again on every call, so newly added tables show up without
        // reconnecting.
        this.checkConnection();

        String [] columnNames = GET_TABLES_COLUMN_NAMES;
        Integer[] columnTypes = GET_TABLES_COLUMN_TYPES;
        
        // The result set wraps these two lists, so it is built before any filtering. Every early
        // return below hands back an empty set with the full ten-column layout, and rows are added
        // to the row list afterwards.
        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        // add column info
        for (int j = 0; j < columnNames.length; ++j) {
            columnMetaData.add(this.createMDColumn(columnNames[j], columnTypes[j], this.dgGridName, null, true, true));
        }
        // set up result set
        ResultSetImplJdbc resultSet = new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);
        
        // do we check that catalog name matches grid name
        if (!this.checkCatalogName(catalog)) {
            // A non-null catalog that is not exactly the grid name matches nothing.
            return resultSet;
        }
        
        // we don't support schemas
        if (!this.checkSchemaPattern(schemaPattern)) {
            return resultSet;
        }
        
        // check that we can support requested table types
        if (types != null) {
            // A null types array means all types. Otherwise the array must contain "TABLE" spelled
            // exactly that way; "table" or only "VIEW" returns nothing.
            boolean foundTable = false;
            for (String typeName : types) {
                if (TABLE_TYPE.equals(typeName)) {
                    foundTable = true;
                    break;
                }
            }
            if (!foundTable) {
                return resultSet;
            }
        }
        
        GridMetadata gridMetadata = null;
        try {
            // get grid metadata and extract info
            Properties props = jdbcConnectionRef.getProperties();
            gridMetadata = jdbcConnectionRef.getDataGridConnection().getGridMetadata(props);
            String[] gridTables = gridMetadata.getTableNames();
            if (gridTables != null && gridTables.length > 0) {
                // sort tables by name, and filter
                Arrays.sort(gridTables);
                // The names were sorted in place by natural String order, so upper-case names come
                // before lower-case ones, e.g. "Zeta" before "alpha".
                for (int i = 0; i < gridTables.length; ++i) {
                    String tableName = gridTables[i];
                    if (this.matchPattern(tableNamePattern, tableName)) {
                        // add row info
                        JdbcRowImplJdbc row = new JdbcRowImplJdbc();
                        row.addColumn(columnNames[0], columnTypes[0], this.dgGridName);
                        row.addColumn(columnNames[1], columnTypes[1], null);
                        row.addColumn(columnNames[2], columnTypes[2], tableName);
                        row.addColumn(columnNames[3], columnTypes[3], TABLE_TYPE);
                        // REMARKS is an empty string, not null, for every table.
                        row.addColumn(columnNames[4], columnTypes[4], "");
                        row.addColumn(columnNames[5], columnTypes[5], null);
                        row.addColumn(columnNames[6], columnTypes[6], null);
                        row.addColumn(columnNames[7], columnTypes[7], null);
                        row.addColumn(columnNames[8], columnTypes[8], null);
                        row.addColumn(columnNames[9], columnTypes[9], null);
                        rows.add(row);
                    }
                }
            }
        }
        catch (DataGridException e) {
            // Grid-side failures are wrapped, and the partly filled result set is closed first.
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getTables exception", e);
        }
        catch (DataGridRuntimeException e) {
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getTables exception", e);
        }
        catch (Exception e) {
            _closeResultSet(resultSet);
            // Anything else, such as an SQLException or an unchecked exception, is rethrown
            // unchanged. This precise rethrow compiles only while the try block throws no checked
            // exception that the method does not declare.
            throw e;
        }
        finally {
            // This runs after the result set is filled and on every failure. The early returns
            // above never fetch metadata, so they have nothing to release.
            _closeGridMetaData(gridMetadata);
        }
        
        return resultSet;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSchemas()
     */
    static final String [] GET_SCHEMAS_COLUMN_NAMES = {
        // no schema info persisted; return an empty result set
        TABLE_SCHEM,
        "TABLE_CATALOG"
    };
    
    /**
     * Two entries, matching the two schema column names. The result is always empty because there
     * are no schemas.
     */
    static final Integer [] GET_SCHEMAS_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR
    };
    /**
     * This always returns zero rows. getSchemas(catalog, schemaPattern) ignores its arguments and
     * comes here too.
     */
    public ResultSet getSchemas() throws SQLException {
        this.checkConnection();
        return this.createEmptyResultSet(GET_SCHEMAS_COLUMN_NAMES, GET_SCHEMAS_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getCatalogs()
     */
    static final String [] GET_CATALOGS_COLUMN_NAMES = {
        // see JDBC spec, table catalogs
        // The data grid is considered a "catalog"
        TABLE_CAT
    };
    
    /**
     * One entry for the single catalog column that getCatalogs fills with the grid name.
     */
    static final Integer [] GET_CATALOGS_COLUMN_TYPES =
    { 
        Types.VARCHAR
    };
    /**
     * Unlike most methods here, this does not call checkConnection. After close() it still returns
     * the single row holding the grid name cached at construction.
     */
    public ResultSet getCatalogs() throws SQLException {
        // the connected data grid is the only catalog
        String [] columnNames = GET_CATALOGS_COLUMN_NAMES;
        Integer [] columnTypes = GET_CATALOGS_COLUMN_TYPES;
        
        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        
        // construct row info
        JdbcRowImplJdbc row = new JdbcRowImplJdbc();
        row.addColumn(columnNames[0], columnTypes[0], this.dgGridName);
        rows.add(row);

        // construct metadata
        columnMetaData.add(this.createMDColumn(columnNames[0], columnTypes[0], this.dgGridName, null, true, true));
        
        // return result set
        return new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getTableTypes()
     */
    static final String [] GET_TABLE_TYPES_COLUMN_NAMES = {
        // table types returned get a row
        "TABLE_TYPE"
    };
    
    /**
     * One entry for the single column that getTableTypes fills with TABLE_TYPE.
     */
    static final Integer [] GET_TABLE_TYPES_COLUMN_TYPES =
    { 
        Types.VARCHAR
    };
    /**
     * This also skips checkConnection. Its single row must equal TABLE_TYPE, the only value that
     * getTables accepts in its types filter.
     */
    public ResultSet getTableTypes() throws SQLException {
        String [] columnNames = GET_TABLE_TYPES_COLUMN_NAMES;
        Integer [] columnTypes = GET_TABLE_TYPES_COLUMN_TYPES;
        
        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        
        // construct row info
        JdbcRowImplJdbc row = new JdbcRowImplJdbc();
        row.addColumn(columnNames[0], columnTypes[0], TABLE_TYPE);
        rows.add(row);

        // construct metadata
        columnMetaData.add(this.createMDColumn(columnNames[0], columnTypes[0], this.dgGridName, null, true, true));
        
        // return result set
        return new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);

    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getColumns(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_COLUMNS_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        COLUMN_NAME,
        DATA_TYPE,
        TYPE_NAME,
        COLUMN_SIZE,
        BUFFER_LENGTH,
        DECIMAL_DIGITS,
        NUM_PREC_RADIX,
        NULLABLE,
        REMARKS,
        "COLUMN_DEF",
        SQL_DATA_TYPE,
        SQL_DATETIME_SUB,
        CHAR_OCTET_LENGTH,
        ORDINAL_POSITION,
        IS_NULLABLE,
        "SCOPE_CATALOG",
        "SCOPE_SCHEMA",
        "SCOPE_TABLE",
        "SOURCE_DATA_TYPE",
        "IS_AUTOINCREMENT",
        "IS_GENERATEDCOLUMN"
    };
    
    /**
     * These 24 entries pair with GET_COLUMNS_COLUMN_NAMES. getColumns writes indexes 0 to 23 by
     * position.
     */
    static final Integer [] GET_COLUMNS_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.VARCHAR,
        Types.VARCHAR
    };
    public ResultSet getColumns(String catalog,
            String schemaPattern,
            String tableNamePattern,
            String columnNamePattern) throws SQLException {
        this.checkConnection();

        String [] columnNames = GET_COLUMNS_COLUMN_NAMES;
        Integer[] columnTypes = GET_COLUMNS_COLUMN_TYPES;
        
        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        // add column info
        for (int j = 0; j < columnNames.length; ++j) {
            columnMetaData.add(this.createMDColumn(columnNames[j], columnTypes[j], this.dgGridName, null, true, true));
        }
        // set up result set
        ResultSetImplJdbc resultSet = new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);
        
        // do we check that catalog name matches grid name
        if (!this.checkCatalogName(catalog)) {
            return resultSet;
        }
        
        // we don't support schemas
        if (!this.checkSchemaPattern(schemaPattern)) {
            return resultSet;
        }
        
        GridMetadata gridMetadata = null;
        try {
            // get grid metadata and extract info
            Properties props = jdbcConnectionRef.getProperties();
            gridMetadata = jdbcConnectionRef.getDataGridConnection().getGridMetadata(props);
            String[] gridTables = gridMetadata.getTableNames();
            if (gridTables != null && gridTables.length > 0) {
                // sort tables by name, and filter
                Arrays.sort(gridTables);
                // One list is reused for every table. It is cleared at the end of each matched
                // table, so a column that shares a name with an earlier table's key column is not
                // reported as NOT NULL. The clear must come after that table's columns are emitted
                // and before the next table's key columns are added.
                ArrayList<String> primaryCols = new ArrayList<String>();
                for (int i = 0; i < gridTables.length; ++i) {
                    String tableName = gridTables[i];
                    if (this.matchPattern(tableNamePattern, tableName)) {
                        // get list of primary key columns
                        TableMetadata tableMetaData = gridMetadata.getTableMetadata(tableName);
                        String[] allColumns = tableMetaData.getColumnNames();
                        String pidxName = tableMetaData.getPrimaryIndexName();
                        String [] indexColumns = tableMetaData.getIndexColumnNames(pidxName);
                        // Key columns are collected before the column loop, because nullability
                        // below depends on them.
                        Collections.addAll(primaryCols, indexColumns);
                        
                        // The ordinal position comes from the unfiltered column index. A column
                        // keeps its place in the table even when columnNamePattern hides earlier
                        // columns: the third column reports 3 whatever the pattern. Columns come
                        // out in table order; only the tables are sorted.
                        for (int c = 0; c < allColumns.length; ++c) {
                            String columnName = allColumns[c];
                            if (this.matchPattern(columnNamePattern, columnName)) {
                                // ordinal position is column index + 1
                                int ordinalPos = c + 1;
                                
                                // get column data type
                                int sqlType = TypeUtil.getSQLType(tableMetaData.getColumnType(columnName));
                                // This is null when the grid type maps to an int that is not a
                                // java.sql.Types constant, because the map holds only those
                                // fields.
                                String columnTypeName = this.jdbcTypeNames.get(sqlType);
                                
                                // get column precision
                                int colPrecision = TypeUtil.getSQLTypePrecision(sqlType);
                                
                                // get column decimal digits
                                String colDecimalDigits = null;
                                int decDigits = TypeUtil.getSQLTypeDecimalDigits(sqlType);
                                // A value of -1 from TypeUtil means "does not apply". The JDBC
                                // column is then left null rather than set to "-1". The radix
                                // below follows the same rule.
                                if (decDigits != -1) {
                                    colDecimalDigits = "" + decDigits;
                                }
                                
                                // get column num_prec_radix
                                String colNumPrecRadix = null;
                                int radix = TypeUtil.getSQLTypeRadix(sqlType);
                                if (radix != -1) {
                                    colNumPrecRadix = "" + radix;
                                }
                                
                                // is this a primary key column
                                int columnNullable = primaryCols.contains(columnName) ? DatabaseMetaData.columnNoNulls : DatabaseMetaData.columnNullable;
                                // Primary-key membership is the only source of nullability. Key
                                // columns are columnNoNulls and "NO"; all other columns are
                                // columnNullable and "YES". NULLABLE and IS_NULLABLE must stay in
                                // agreement.
                                String isNullable = primaryCols.contains(columnName) ? "NO" : "YES"; 
                                
                                // add row info
                                JdbcRowImplJdbc row = new JdbcRowImplJdbc();
                                row.addColumn(columnNames[0], columnTypes[0], this.dgGridName);
                                row.addColumn(columnNames[1], columnTypes[1], null);
                                row.addColumn(columnNames[2], columnTypes[2], tableName);
                                row.addColumn(columnNames[3], columnTypes[3], columnName);
                                // Numeric values are passed as decimal text next to their INTEGER
                                // tag. For example, a VARCHAR column stores "12" here.
                                row.addColumn(columnNames[4], columnTypes[4], "" + sqlType);
                                row.addColumn(columnNames[5], columnTypes[5], columnTypeName);
                                row.addColumn(columnNames[6], columnTypes[6], "" + colPrecision);
                                row.addColumn(columnNames[7], columnTypes[7], null);
                                row.addColumn(columnNames[8], columnTypes[8], colDecimalDigits);
                                row.addColumn(columnNames[9], columnTypes[9], colNumPrecRadix);
                                row.addColumn(columnNames[10], columnTypes[10], "" + columnNullable);
                                row.addColumn(columnNames[11], columnTypes[11], null);
                                row.addColumn(columnNames[12], columnTypes[12], null);
                                row.addColumn(columnNames[13], columnTypes[13], null);
                                row.addColumn(columnNames[14], columnTypes[14], null);
                                // CHAR_OCTET_LENGTH is "0" for every column type.
                                row.addColumn(columnNames[15], columnTypes[15], "0");
                                row.addColumn(columnNames[16], columnTypes[16], "" + ordinalPos);
                                row.addColumn(columnNames[17], columnTypes[17], isNullable);

                                row.addColumn(columnNames[18], columnTypes[18], null);
                                row.addColumn(columnNames[19], columnTypes[19], null);
                                row.addColumn(columnNames[20], columnTypes[20], null);
                                row.addColumn(columnNames[21], columnTypes[21], null);
                                // No column is ever reported as auto-increment or generated.
                                row.addColumn(columnNames[22], columnTypes[22], "NO");
                                row.addColumn(columnNames[23], columnTypes[23], "NO");
                                
                                rows.add(row);
                            }
                        }
                        
                        // This runs only for tables that matched, so key columns never pile up
                        // from skipped tables.
                        primaryCols.clear();
                    }
                }
            }
        }
        catch (DataGridException e) {
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getColumns exception", e);
        }
        catch (DataGridRuntimeException e) {
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getColumns exception", e);
        }
        catch (Exception e) {
            _closeResultSet(resultSet);
            throw e;
        }
        finally {
            _closeGridMetaData(gridMetadata);
        }
       
        // return the result set
        return resultSet;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getColumnPrivileges(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_COLUMN_PRIVILEGES_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        COLUMN_NAME,
        "GRANTOR",
        "GRANTEE",
        "PRIVILEGE",
        "IS_GRANTABLE"
    };
    
    static final Integer [] GET_COLUMN_PRIVILEGES_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };
    /**
     * The result is always empty, even though getTablePrivileges reports table-level rows.
     */
    public ResultSet getColumnPrivileges(String catalog,
            String schema,
            String table,
            String columnNamePattern) throws SQLException {
        this.checkConnection();
        // column-level access privileges are not supported
        return this.createEmptyResultSet(GET_COLUMN_PRIVILEGES_COLUMN_NAMES, GET_COLUMN_PRIVILEGES_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getTablePrivileges(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_TABLE_PRIVILEGES_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        "GRANTOR",
        "GRANTEE",
        "PRIVILEGE",
        "IS_GRANTABLE"
    };
    
    static final Integer [] GET_TABLE_PRIVILEGES_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };
    public ResultSet getTablePrivileges(String catalog,
            String schemaPattern,
            String tableNamePattern) throws SQLException {
        this.checkConnection();
        
        String [] columnNames = GET_TABLE_PRIVILEGES_COLUMN_NAMES;
        Integer[] columnTypes = GET_TABLE_PRIVILEGES_COLUMN_TYPES;

        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        // add column info
        for (int j = 0; j < columnNames.length; ++j) {
            columnMetaData.add(this.createMDColumn(columnNames[j], columnTypes[j], this.dgGridName, null, true, true));
        }
        // set up result set
        ResultSetImplJdbc resultSet = new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);
        
        // do we check that catalog name matches grid name
        if (!this.checkCatalogName(catalog)) {
            return resultSet;
        }
        
        // we don't support schemas
        if (!this.checkSchemaPattern(schemaPattern)) {
            return resultSet;
        }
        
        GridMetadata gridMetadata = null;
        try {
            // get grid metadata and extract info
            Properties props = jdbcConnectionRef.getProperties();
            gridMetadata = jdbcConnectionRef.getDataGridConnection().getGridMetadata(props);
            String[] gridTables = gridMetadata.getTableNames();
            if (gridTables != null && gridTables.length > 0) {
                // sort tables by name, and filter
                Arrays.sort(gridTables);
                // A missing user name becomes an empty string, so GRANTEE is never null.
                String username = props.getProperty("com.tibco.tibdg.username");
                if (username == null) {
                    username = "";
                }
                for (int i = 0; i < gridTables.length; ++i) {
                    String tableName = gridTables[i];
                    if (this.matchPattern(tableNamePattern, tableName)) {
                        // add row info
                        JdbcRowImplJdbc row = new JdbcRowImplJdbc();
                        row.addColumn(columnNames[0], columnTypes[0], this.dgGridName);
                        row.addColumn(columnNames[1], columnTypes[1], null);
                        row.addColumn(columnNames[2], columnTypes[2], tableName);
                        row.addColumn(columnNames[3], columnTypes[3], null);
                        // Every table is reported as granting "ALL" to the connection's user, with
                        // no grantor and IS_GRANTABLE "NO". No privilege data is read from the
                        // grid.
                        row.addColumn(columnNames[4], columnTypes[4], username);
                        row.addColumn(columnNames[5], columnTypes[5], "ALL");
                        row.addColumn(columnNames[6], columnTypes[6], "NO");
                        
                        rows.add(row);
                    }
                }
            }
        }
        catch (DataGridException e) {
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getTablePrivileges exception", e);
        }
        catch (DataGridRuntimeException e) {
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getTablePrivileges exception", e);
        }
        catch (Exception e) {
            _closeResultSet(resultSet);
            throw e;
        }
        finally {
            _closeGridMetaData(gridMetadata);
        }
        
        return resultSet;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getBestRowIdentifier(java.lang.String, java.lang.String, java.lang.String, int, boolean)
     */
    static final String [] GET_BEST_ROW_IDENTIFIER_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        "SCOPE",
        COLUMN_NAME,
        DATA_TYPE,
        TYPE_NAME,
        COLUMN_SIZE,
        BUFFER_LENGTH,
        DECIMAL_DIGITS,
        "PSEUDO_COLUMN"
    };
    
    static final Integer [] GET_BEST_ROW_IDENTIFIER_COLUMN_TYPES =
    { 
        Types.SMALLINT,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.SMALLINT,
        Types.SMALLINT
    };
    
    /**
     * The result is always empty, whatever scope or nullable flag is passed.
     */
    public ResultSet getBestRowIdentifier(String catalog,
            String schema,
            String table,
            int scope,
            boolean nullable) throws SQLException {
        this.checkConnection();
        // this feature is not applicable
        return this.createEmptyResultSet(GET_BEST_ROW_IDENTIFIER_COLUMN_NAMES, GET_BEST_ROW_IDENTIFIER_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getVersionColumns(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_VERSION_COLUMNS_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        "SCOPE",
        COLUMN_NAME,
        DATA_TYPE,
        TYPE_NAME,
        COLUMN_SIZE,
        BUFFER_LENGTH,
        DECIMAL_DIGITS,
        "PSEUDO_COLUMN"
    };
    
    static final Integer [] GET_VERSION_COLUMNS_COLUMN_TYPES =
    { 
        Types.SMALLINT,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.SMALLINT,
        Types.SMALLINT
    };
    
    public ResultSet getVersionColumns(String catalog,
            String schema,
            String table) throws SQLException {
        this.checkConnection();
        // this feature is not applicable
        return this.createEmptyResultSet(GET_VERSION_COLUMNS_COLUMN_NAMES, GET_VERSION_COLUMNS_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getPrimaryKeys(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_PRIMARY_KEYS_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        COLUMN_NAME,
        "KEY_SEQ",
        "PK_NAME"
    };
    
    /**
     * These six entries pair with GET_PRIMARY_KEYS_COLUMN_NAMES. KEY_SEQ is SMALLINT, and its
     * values come from the Short map in getPrimaryKeys.
     */
    static final Integer [] GET_PRIMARY_KEYS_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.VARCHAR
    };
    
    public ResultSet getPrimaryKeys(String catalog,
            String schema,
            String table) throws SQLException {
        this.checkConnection();
        
        String [] columnNames = GET_PRIMARY_KEYS_COLUMN_NAMES;
        Integer[] columnTypes = GET_PRIMARY_KEYS_COLUMN_TYPES;

        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        // add column info
        for (int j = 0; j < columnNames.length; ++j) {
            columnMetaData.add(this.createMDColumn(columnNames[j], columnTypes[j], this.dgGridName, table, true, true));
        }
        // set up result set
        ResultSetImplJdbc resultSet = new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);
        
        // do we check that catalog name matches grid name
        if (!this.checkCatalogName(catalog)) {
            return resultSet;
        }
        
        // we don't support schemas
        if (schema != null && (!schema.isEmpty())) {
            // Only a null or empty schema gets past this check. Unlike the pattern check used by
            // getTables, "%" gives an empty result here, because this argument is a name rather
            // than a pattern.
            return resultSet;
        }
        
        // need a valid table name
        if (table == null) {
            // table must name one table exactly and is not a pattern. A null table returns no rows
            // instead of every table's keys.
            return resultSet;
        }
        
        GridMetadata gridMetadata = null;
        try {
            // get grid metadata and extract info
            Properties props = jdbcConnectionRef.getProperties();
            gridMetadata = jdbcConnectionRef.getDataGridConnection().getGridMetadata(props);
            // Grid metadata is fetched per call, so the key list reflects the grid at the moment
            // of the call, not at construction.
            TableMetadata tableMetadata = gridMetadata.getTableMetadata(table);
            // When no table metadata comes back for the name, the empty result set is returned as
            // is.
            if (tableMetadata != null) {
                // get primary index name
                String pidxName = tableMetadata.getPrimaryIndexName();
                // the columns in that index are the primary key columns
                String[] pkColumns = tableMetadata.getIndexColumnNames(pidxName);
                
                // get map of pk columns to k_seq numbers
                HashMap<String, Short> keySeqMap = new HashMap<String, Short>();
                // KEY_SEQ comes from the column's position in the primary index. It is taken
                // before the sort below reorders pkColumns in place; taken after the sort, the
                // numbering would follow alphabetical order. Example: index columns [region, id]
                // give region=1 and id=2. After sorting, the rows come out as id with KEY_SEQ 2,
                // then region with KEY_SEQ 1.
                for (short seq = 0; seq < pkColumns.length; ++seq) {
                    // If a column is listed twice in the index, it keeps its later position,
                    // because put replaces the earlier entry. It still yields two rows below.
                    keySeqMap.put(pkColumns[seq],(short)(seq + 1));
                }
                
                // sort columns by name
                Arrays.sort(pkColumns);
                for (int i = 0; i < pkColumns.length; ++i) {
                    String columnName = pkColumns[i];
                    Short keySeq = keySeqMap.get(columnName);
                    
                    // add row info
                    JdbcRowImplJdbc row = new JdbcRowImplJdbc();
                    row.addColumn(columnNames[0], columnTypes[0], this.dgGridName);
                    row.addColumn(columnNames[1], columnTypes[1], null);
                    row.addColumn(columnNames[2], columnTypes[2], table);
                    row.addColumn(columnNames[3], columnTypes[3], columnName);
                    // keySeq is never null here, because every sorted name comes from the same
                    // array the map was filled from.
                    row.addColumn(columnNames[4], columnTypes[4], keySeq.toString());
                    row.addColumn(columnNames[5], columnTypes[5], pidxName);
                    
                    rows.add(row);
                }
                
                // clean up
                keySeqMap.clear();
                keySeqMap = null;
            }
        }
        catch (DataGridException e) {
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getPrimaryKeys exception", e);
        }
        catch (DataGridRuntimeException e) {
            _closeResultSet(resultSet);
            throw new SQLException("DatabaseMetaData.getPrimaryKeys exception", e);
        }
        catch (Exception e) {
            _closeResultSet(resultSet);
            throw e;
        }
        finally {
            _closeGridMetaData(gridMetadata);
        }
        
        return resultSet;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getImportedKeys(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_FOREIGN_KEY_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        "PKTABLE_CAT",
        "PKTABLE_SCHEM",
        "PKTABLE_NAME",
        "PKCOLUMN_NAME",
        "FKTABLE_CAT",
        "FKTABLE_SCHEM",
        "FKTABLE_NAME",
        "FKCOLUMN_NAME",
        "KEY_SEQ",
        "UPDATE_RULE",
        "DELETE_RULE",
        "FK_NAME",
        "PK_NAME",
        "DEFERRABILITY"
    };
    
    /**
     * getImportedKeys, getExportedKeys and getCrossReference all share these 14 entries, so one
     * change affects all three layouts.
     */
    static final Integer [] GET_FOREIGN_KEY_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT
    };
    /**
     * Always empty. getExportedKeys and getCrossReference return the same empty foreign-key
     * layout.
     */
    public ResultSet getImportedKeys(String catalog,
            String schema,
            String table) throws SQLException {
        this.checkConnection();
        // foreign keys are not explicitly supported; empty result set
        return this.createEmptyResultSet(GET_FOREIGN_KEY_COLUMN_NAMES, GET_FOREIGN_KEY_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getExportedKeys(java.lang.String, java.lang.String, java.lang.String)
     */
    public ResultSet getExportedKeys(String catalog,
            String schema,
            String table) throws SQLException {
        this.checkConnection();
        // foreign keys are not explicitly supported; empty result set
        return this.createEmptyResultSet(GET_FOREIGN_KEY_COLUMN_NAMES, GET_FOREIGN_KEY_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getCrossReference(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public ResultSet getCrossReference(String parentCatalog,
            String parentSchema,
            String parentTable,
            String foreignCatalog,
            String foreignSchema,
            String foreignTable) throws SQLException {
        this.checkConnection();
        // foreign keys are not explicitly supported; empty result set
        return this.createEmptyResultSet(GET_FOREIGN_KEY_COLUMN_NAMES, GET_FOREIGN_KEY_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getTypeInfo()
     */
    static final String [] GET_TYPE_INFO_COLUMN_NAMES = {
        // see JDBC spec, meta data details
       "TYPE_NAME",
       DATA_TYPE,
       PRECISION,
       "LITERAL_PREFIX",
       "LITERAL_SUFFIX",
       "CREATE_PARAMS",
       NULLABLE,
       "CASE_SENSITIVE",
       "SEARCHABLE",
       "UNSIGNED_ATTRIBUTE",
       "FIXED_PREC_SCALE",
       "AUTO_INCREMENT",
       "LOCAL_TYPE_NAME",
       "MINIMUM_SCALE",
       "MAXIMUM_SCALE",
       SQL_DATA_TYPE,
       SQL_DATETIME_SUB,
       NUM_PREC_RADIX
    };
    
    /**
     * These 18 entries pair with GET_TYPE_INFO_COLUMN_NAMES. Four of them are BOOLEAN, and
     * getTypeInfo fills those with the text "1" or "0".
     */
    static final Integer [] GET_TYPE_INFO_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.BOOLEAN,
        Types.SMALLINT,
        Types.BOOLEAN,
        Types.BOOLEAN,
        Types.BOOLEAN,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER
    };
    
    public ResultSet getTypeInfo() throws SQLException {
        // Rows are in ascending DATA_TYPE order, from -7 up to 2004. A new type keeps that order
        // only when its block is inserted at its numeric position.
        this.checkConnection();
        
        // Every row writes all 18 columns by index in the order of GET_TYPE_INFO_COLUMN_NAMES. A
        // row that skips an index shifts every later value into the wrong column.
        String [] columnNames = GET_TYPE_INFO_COLUMN_NAMES;
        Integer[] columnTypes = GET_TYPE_INFO_COLUMN_TYPES;

        // Metadata for the 18 columns is added once at the end.
        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        // set up result set
        ResultSetImplJdbc resultSet = new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);
        
        // some constant values used
        Short zeroScale = 0;
        // Both scale bounds are 0 for every type except FLOAT, REAL and DOUBLE, which override
        // them with exponent ranges.
        Short maximumScale = 0;
        // CASE_SENSITIVE, UNSIGNED_ATTRIBUTE, FIXED_PREC_SCALE and AUTO_INCREMENT are BOOLEAN
        // columns, but the rows fill them with the text "1" or "0".
        String isCaseSensitive = "1";
        String isCaseInsensitive = "0";
        // SEARCHABLE uses DatabaseMetaData values: "3" is typeSearchable and "2" is typePredBasic,
        // meaning any WHERE clause except LIKE. BIT, LONGVARCHAR, CHAR, VARCHAR, BOOLEAN, DATE,
        // TIME and TIMESTAMP get "3". The numeric types, the binary types and BLOB get "2".
        String isSearchable = "3";      // usable in any WHERE clause
        // UNSIGNED_ATTRIBUTE is "1" only for BIT, TINYINT, CHAR and BOOLEAN. Every other row
        // passes isSignedVal ("0").
        String isUnsignedVal = "1";
        String isSignedVal = "0";

        // add info for BIT type
        JdbcRowImplJdbc row = new JdbcRowImplJdbc();
        // Each block sets colType to a Types constant, in ascending value from here to Types.BLOB.
        int colType = Types.BIT;
        int colPrecision = TypeUtil.getSQLTypePrecision(colType);
        // BIT gets no radix at all. The numeric rows below ask TypeUtil for one and turn -1 into
        // null.
        String colNumPrecRadix = null;
        // TYPE_NAME is the java.sql.Types field name from jdbcTypeNames, so -7 gives "BIT".
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], isSearchable);                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isUnsignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        // LOCAL_TYPE_NAME is the grid's own name for the type, from TypeUtil, while TYPE_NAME is
        // the JDBC field name.
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        // Only BIT and BOOLEAN put "0" in SQL_DATA_TYPE and SQL_DATETIME_SUB. Every other row
        // leaves both null.
        row.addColumn(columnNames[15], columnTypes[15], "0");                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], "0");                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                               // num prec radix for numeric values
        rows.add(row);
        
        // add info for TINYINT type
        row = new JdbcRowImplJdbc();
        colType = Types.TINYINT;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        int precrad = TypeUtil.getSQLTypeRadix(colType);
        // A radix of -1 from TypeUtil means there is none, and it is stored as null.
        colNumPrecRadix = (precrad == -1 ? null : "" + precrad);
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseInsensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isUnsignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for BIGINT type
        row = new JdbcRowImplJdbc();
        colType = Types.BIGINT;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        precrad = TypeUtil.getSQLTypeRadix(colType);
        colNumPrecRadix = (precrad == -1 ? null : "" + precrad);
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseInsensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for LONGVARBINARY type
        row = new JdbcRowImplJdbc();
        colType = Types.LONGVARBINARY;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        // This is reset to null so the radix computed for BIGINT just above is not carried into
        // this non-numeric row. Every non-numeric block after a numeric one needs the same reset.
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for VARBINARY type
        row = new JdbcRowImplJdbc();
        colType = Types.VARBINARY;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for BINARY type
        row = new JdbcRowImplJdbc();
        colType = Types.BINARY;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for LONGVARCHAR type
        row = new JdbcRowImplJdbc();
        colType = Types.LONGVARCHAR;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "3");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for CHAR type
        row = new JdbcRowImplJdbc();
        colType = Types.CHAR;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], isSearchable);                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isUnsignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for INTEGER type
        row = new JdbcRowImplJdbc();
        colType = Types.INTEGER;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        precrad = TypeUtil.getSQLTypeRadix(colType);
        colNumPrecRadix = (precrad == -1 ? null : "" + precrad);
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseInsensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");      // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for SMALLINT type
        row = new JdbcRowImplJdbc();
        colType = Types.SMALLINT;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        precrad = TypeUtil.getSQLTypeRadix(colType);
        colNumPrecRadix = (precrad == -1 ? null : "" + precrad);
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseInsensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for FLOAT type
        row = new JdbcRowImplJdbc();
        colType = Types.FLOAT;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        precrad = TypeUtil.getSQLTypeRadix(colType);
        colNumPrecRadix = (precrad == -1 ? null : "" + precrad);
        // -308 to 308 is the decimal exponent range of a double-precision value. DOUBLE below uses
        // the same bounds.
        String typeMinimumScale = "-308";
        String typeMaximumScale = "308";
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        // The floating rows pass isSignedVal ("0") for CASE_SENSITIVE. That is the same text as
        // isCaseInsensitive.
        row.addColumn(columnNames[7], columnTypes[7], isSignedVal);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], typeMinimumScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], typeMaximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for REAL type
        row = new JdbcRowImplJdbc();
        colType = Types.REAL;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        precrad = TypeUtil.getSQLTypeRadix(colType);
        colNumPrecRadix = (precrad == -1 ? null : "" + precrad);
        // -38 to 38 is the decimal exponent range of a single-precision value.
        typeMinimumScale = "-38";
        typeMaximumScale = "38";
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isSignedVal);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                            // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], typeMinimumScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], typeMaximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for DOUBLE type
        row = new JdbcRowImplJdbc();
        colType = Types.DOUBLE;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        precrad = TypeUtil.getSQLTypeRadix(colType);
        colNumPrecRadix = (precrad == -1 ? null : "" + precrad);
        typeMinimumScale = "-308";
        typeMaximumScale = "308";
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isSignedVal);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], typeMinimumScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], typeMaximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for VARCHAR type
        row = new JdbcRowImplJdbc();
        colType = Types.VARCHAR;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], isSearchable);                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for BOOLEAN type
        row = new JdbcRowImplJdbc();
        colType = Types.BOOLEAN;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], isSearchable);                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isUnsignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], "0");                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], "0");                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for DATE type
        row = new JdbcRowImplJdbc();
        colType = Types.DATE;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], isSearchable);                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for TIME type
        row = new JdbcRowImplJdbc();
        colType = Types.TIME;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], isSearchable);                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for TIMESTAMP type
        row = new JdbcRowImplJdbc();
        colType = Types.TIMESTAMP;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], isSearchable);                                    // is the type searchable?
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add info for BLOB type
        row = new JdbcRowImplJdbc();
        colType = Types.BLOB;
        colPrecision = TypeUtil.getSQLTypePrecision(colType);
        colNumPrecRadix = null;
        row.addColumn(columnNames[0], columnTypes[0], this.jdbcTypeNames.get(colType));
        row.addColumn(columnNames[1], columnTypes[1], "" + colType);
        row.addColumn(columnNames[2], columnTypes[2], "" + colPrecision);
        row.addColumn(columnNames[3], columnTypes[3], null);
        row.addColumn(columnNames[4], columnTypes[4], null);
        row.addColumn(columnNames[5], columnTypes[5], null);
        row.addColumn(columnNames[6], columnTypes[6], "" + DatabaseMetaData.typeNullable);              // is the type nullable?
        row.addColumn(columnNames[7], columnTypes[7], isCaseSensitive);                                 // is the type case sensitive?
        row.addColumn(columnNames[8], columnTypes[8], "2");
        row.addColumn(columnNames[9], columnTypes[9], isSignedVal);                                   // is the type unsigned?
        row.addColumn(columnNames[10], columnTypes[10], isSignedVal);                                   // is the type fixed scale?
        row.addColumn(columnNames[11], columnTypes[11], isSignedVal);                                   // is the type auto-increment?
        row.addColumn(columnNames[12], columnTypes[12], TypeUtil.getTIBDGTypeName(colType));
        row.addColumn(columnNames[13], columnTypes[13], "" + zeroScale);                                // what is the minimum scale?
        row.addColumn(columnNames[14], columnTypes[14], "" + maximumScale);                             // what is the maximum scale?
        row.addColumn(columnNames[15], columnTypes[15], null);                                           // not applicable
        row.addColumn(columnNames[16], columnTypes[16], null);                                           // not applicable
        row.addColumn(columnNames[17], columnTypes[17], colNumPrecRadix);                              // num prec radix for numeric values
        rows.add(row);
        
        // add column info
        for (int i = 0; i < columnNames.length; ++i) {
            // The table name is null in this metadata, because these rows describe types rather
            // than a table.
            columnMetaData.add(this.createMDColumn(columnNames[i], columnTypes[i], this.dgGridName, null, true, true));
        }
        
        return resultSet;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getIndexInfo(java.lang.String, java.lang.String, java.lang.String, boolean, boolean)
     */
    static final String [] GET_INDEX_INFO_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        "NON_UNIQUE",
        "INDEX_QUALIFIER",
        "INDEX_NAME",
        "TYPE",
        "ORDINAL_POSITION",
        COLUMN_NAME,
        "ASC_OR_DESC",
        "CARDINALITY",
        "PAGES",
        "FILTER_CONDITION"
    };
    
    /**
     * These 13 entries pair with GET_INDEX_INFO_COLUMN_NAMES. NON_UNIQUE is BOOLEAN, and TYPE and
     * ORDINAL_POSITION are SMALLINT.
     */
    static final Integer [] GET_INDEX_INFO_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.BOOLEAN,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.BIGINT,
        Types.BIGINT,
        Types.VARCHAR
    };
    public ResultSet getIndexInfo(String catalog,
            String schema,
            String table,
            boolean unique,
            boolean approximate) throws SQLException {
        this.checkConnection();
        
        String [] columnNames = GET_INDEX_INFO_COLUMN_NAMES;
        Integer[] columnTypes = GET_INDEX_INFO_COLUMN_TYPES;

        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        // add column info
        for (int j = 0; j < columnNames.length; ++j) {
            columnMetaData.add(this.createMDColumn(columnNames[j], columnTypes[j], this.dgGridName, table, true, true));
        }
        // set up result set
        ResultSetImplJdbc resultSet = new ResultSetImplJdbc(this, columnNames, columnTypes, columnMetaData, rows);
        
        // do we check that catalog name matches grid name
        if (!this.checkCatalogName(catalog)) {
            return resultSet;
        }
        
        // we don't support schemas
        if (schema != null && (!schema.isEmpty())) {
            // Same schema rule as getPrimaryKeys: only null or empty passes, and "%" gives no
            // rows.
            return resultSet;
        }
        
        // need a valid table name
        if (table == null) {
            // table is an exact name, not a pattern. A null table returns no rows.
            return resultSet;
        }
        
        GridMetadata gridMetadata = null;
        try {
            // get grid metadata and extract info
            Properties props = jdbcConnectionRef.getProperties();
            gridMetadata = jdbcConnectionRef.getDataGridConnection().getGridMetadata(props);
            TableMetadata tableMetadata = gridMetadata.getTableMetadata(table);
            if (tableMetadata != null) {
                // get list of index names
                String[] indexList = tableMetadata.getIndexNames();
                if (indexList != null && indexList.length > 0) {
                    // get the primary index (and its single column)
                    Arrays.sort(indexList);
                    // Index names were sorted in place just above, so both passes emit indexes in
                    // name order.
                    String pkIndexColumn = null;
                    // Only a primary index with exactly one column gets the unique treatment. With
                    // a composite or absent primary index, pkIndexColumn stays null. Every index
                    // column then falls to the non-unique pass, and that pass runs only when
                    // unique is false.
                    String[] pidxColumns = tableMetadata.getIndexColumnNames(tableMetadata.getPrimaryIndexName());
                    if (pidxColumns != null && pidxColumns.length == 1) {
                        pkIndexColumn = pidxColumns[0];
                        short ordinalPos;

                        // scan the indexes for the primary index column; these entries are unique
                        for (int i = 0; i < indexList.length; ++i) {
                            // The first pass walks every index, not only the primary one. The
                            // primary key column is therefore reported with NON_UNIQUE "0"
                            // wherever it appears, at its position within that index. Example:
                            // primary index "pk" on (id) and index "byName" on (name, id) give
                            // unique rows byName/id at position 2 and pk/id at position 1.
                            String indexName = indexList[i];
                            String[] curIdxColumns = tableMetadata.getIndexColumnNames(indexList[i]);
                            for (int j = 0; j < curIdxColumns.length; ++j) {
                                String columnName = curIdxColumns[j];
                                if (columnName.equals(pkIndexColumn)) {
                                    // ordinal position is column index + 1
                                    ordinalPos = (short)(j + 1);
                                    
                                    // add row info
                                    JdbcRowImplJdbc row = new JdbcRowImplJdbc();
                                    row.addColumn(columnNames[0], columnTypes[0], this.dgGridName);
                                    row.addColumn(columnNames[1], columnTypes[1], null);
                                    row.addColumn(columnNames[2], columnTypes[2], table);
                                    // NON_UNIQUE is stored as the text "0", meaning false, beside
                                    // the BOOLEAN tag from GET_INDEX_INFO_COLUMN_TYPES. The
                                    // non-unique pass writes "1".
                                    row.addColumn(columnNames[3], columnTypes[3], "0");
                                    // INDEX_QUALIFIER carries the grid name, the same value as
                                    // TABLE_CAT.
                                    row.addColumn(columnNames[4], columnTypes[4], this.dgGridName);
                                    row.addColumn(columnNames[5], columnTypes[5], indexName);
                                    // 3 is DatabaseMetaData.tableIndexOther. Every index is
                                    // reported with this type, whatever its kind in the grid.
                                    row.addColumn(columnNames[6], columnTypes[6], "3");
                                    row.addColumn(columnNames[7], columnTypes[7], "" + ordinalPos);
                                    row.addColumn(columnNames[8], columnTypes[8], columnName);
                                    // Every index column is reported as ascending.
                                    row.addColumn(columnNames[9], columnTypes[9], "A");
                                    row.addColumn(columnNames[10], columnTypes[10], null);
                                    row.addColumn(columnNames[11], columnTypes[11], null);
                                    row.addColumn(columnNames[12], columnTypes[12], null);
                                    
                                    rows.add(row);
                                }
                            }
                        }
                    }
                    
                    // iterate over all indexes
                    if (!unique) {
                        // When unique is true, only unique indexes were asked for, so this pass is
                        // skipped and only primary-key-column rows remain. Rows come out with the
                        // unique group first and the non-unique group second, each in index-name
                        // order. The approximate argument affects nothing.
                        for (int i = 0; i < indexList.length; ++i) {
                            String indexName = indexList[i];
                            String[] curIdxColumns = tableMetadata.getIndexColumnNames(indexList[i]);
                            for (int j = 0; j < curIdxColumns.length; ++j) {
                                String columnName = curIdxColumns[j];
                                // This skips exactly the column the first pass already reported,
                                // so no index column appears in both passes. In the example above,
                                // this pass adds only byName/name at position 1 with NON_UNIQUE
                                // "1".
                                if (pkIndexColumn == null || (!columnName.equals(pkIndexColumn))) {
                                    // ordinal position is column index + 1
                                    short ordinalPos = (short)(j + 1);
                                    
                                    // add row info
                                    JdbcRowImplJdbc row = new JdbcRowImplJdbc();
                                    row.addColumn(columnNames[0], columnTypes[0], this.dgGridName);
                                    row.addColumn(columnNames[1], columnTypes[1], null);
                                    row.addColumn(columnNames[2], columnTypes[2], table);
                                    row.addColumn(columnNames[3], columnTypes[3], "1");
                                    row.addColumn(columnNames[4], columnTypes[4], this.dgGridName);
                                    row.addColumn(columnNames[5], columnTypes[5], indexName);
                                    row.addColumn(columnNames[6], columnTypes[6], "3");
                                    row.addColumn(columnNames[7], columnTypes[7], "" + ordinalPos);
                                    row.addColumn(columnNames[8], columnTypes[8], columnName);
                                    row.addColumn(columnNames[9], columnTypes[9], "A");
                                    row.addColumn(columnNames[10], columnTypes[10], null);
                                    row.addColumn(columnNames[11], columnTypes[11], null);
                                    row.addColumn(columnNames[12], columnTypes[12], null);
                                    
                                    rows.add(row);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (DataGridException e) {
            if (resultSet != null) {
                try {
                    resultSet.close();
                }
                catch (SQLException e2) {
                    // noop
                }
            }
            throw new SQLException("DatabaseMetaData.getIndexInfo exception", e);
        }
        catch (Exception e) {
            if (resultSet != null) {
                try {
                    resultSet.close();
                }
                catch (SQLException e2) {
                    // noop
                }
            }
            // A DataGridRuntimeException is wrapped the same way as a DataGridException. Any other
            // exception, including an SQLException from the connection, is rethrown unchanged
            // after the result set is closed.
            if( e instanceof DataGridRuntimeException ) {
                throw new SQLException("DatabaseMetaData.getIndexInfo exception", e);
            }
            else {
                throw e;
            }
        }
        finally {
            // Grid metadata is released on success and on every failure, after the result set has
            // been filled.
            _closeGridMetaData(gridMetadata);
        }
       
        return resultSet;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsResultSetType(int)
     */
    @Override
    public boolean supportsResultSetType(int type) throws SQLException {
        this.checkConnection();
        // Only forward-only result sets are reported. The scrollable types answer false.
        return (type == ResultSet.TYPE_FORWARD_ONLY);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsResultSetConcurrency(int, int)
     */
    @Override
    public boolean supportsResultSetConcurrency(int type, int concurrency)
            throws SQLException {
        this.checkConnection();
        
        boolean result = false;
        // The only supported pairing is forward-only with read-only. Any other combination answers
        // false.
        if (type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY) {
            result = true;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#ownUpdatesAreVisible(int)
     */
    @Override
    public boolean ownUpdatesAreVisible(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#ownDeletesAreVisible(int)
     */
    @Override
    public boolean ownDeletesAreVisible(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#ownInsertsAreVisible(int)
     */
    @Override
    public boolean ownInsertsAreVisible(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#othersUpdatesAreVisible(int)
     */
    @Override
    public boolean othersUpdatesAreVisible(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#othersDeletesAreVisible(int)
     */
    @Override
    public boolean othersDeletesAreVisible(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#othersInsertsAreVisible(int)
     */
    @Override
    public boolean othersInsertsAreVisible(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#updatesAreDetected(int)
     */
    @Override
    public boolean updatesAreDetected(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#deletesAreDetected(int)
     */
    @Override
    public boolean deletesAreDetected(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#insertsAreDetected(int)
     */
    @Override
    public boolean insertsAreDetected(int type) throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsBatchUpdates()
     */
    @Override
    public boolean supportsBatchUpdates() throws SQLException {
        this.checkConnection();
        // not applicable
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getUDTs(java.lang.String, java.lang.String, java.lang.String, int[])
     */
    static final String [] GET_UDTS_COLUMN_NAMES = {
        // see JDBC spec
        // this driver does not support UDTs
        TYPE_CAT,
        TYPE_SCHEM,
        TYPE_NAME,
        "CLASS_NAME",
        DATA_TYPE,
        REMARKS,
        "BASE_TYPE"
    };
    
    static final Integer [] GET_UDTS_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.SMALLINT
    };
    /**
     * Always empty, whatever types are passed.
     */
    @Override
    public ResultSet getUDTs(String catalog, String schemaPattern,
            String typeNamePattern, int[] types) throws SQLException {
        this.checkConnection();
        return this.createEmptyResultSet(GET_UDTS_COLUMN_NAMES, GET_UDTS_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getConnection()
     */
    @Override
    public Connection getConnection() throws SQLException {
        this.checkConnection();
        return this.jdbcConnectionRef;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsSavepoints()
     */
    @Override
    public boolean supportsSavepoints() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsNamedParameters()
     */
    @Override
    public boolean supportsNamedParameters() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsMultipleOpenResults()
     */
    @Override
    public boolean supportsMultipleOpenResults() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsGetGeneratedKeys()
     */
    @Override
    public boolean supportsGetGeneratedKeys() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSuperTypes(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_SUPER_TYPES_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TYPE_CAT,
        TYPE_SCHEM,
        TYPE_NAME,
        "SUPERTYPE_CAT",
        "SUPERTYPE_SCHEM",
        "SUPERTYPE_NAME"
    };
    
    static final Integer [] GET_SUPER_TYPES_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };
    public ResultSet getSuperTypes(String catalog,
            String schemaPattern,
            String typeNamePattern) throws SQLException {
        this.checkConnection();
        // we don't have user defined types
        return this.createEmptyResultSet(GET_SUPER_TYPES_COLUMN_NAMES, GET_SUPER_TYPES_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSuperTables(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_SUPER_TABLES_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        "SUPERTABLE_NAME"
    };
    
    static final Integer [] GET_SUPER_TABLES_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR
    };
    public ResultSet getSuperTables(String catalog,
            String schemaPattern,
            String tableNamePattern) throws SQLException {
        this.checkConnection();
        // we don't support hierarchies
        return this.createEmptyResultSet(GET_SUPER_TABLES_COLUMN_NAMES, GET_SUPER_TABLES_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getAttributes(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_ATTRIBUTES_COLUMN_NAMES = {
        // see JDBC spec
        // this driver does not support UDTs
        TYPE_CAT,
        TYPE_SCHEM,
        TYPE_NAME,
        "ATTR_NAME",
        DATA_TYPE,
        "ATTR_TYPE_NAME",
        "ATTR_SIZE",
        DECIMAL_DIGITS,
        NUM_PREC_RADIX,
        NULLABLE,
        REMARKS,
        "ATTR_DEF",
        SQL_DATA_TYPE,
        SQL_DATETIME_SUB,
        CHAR_OCTET_LENGTH,
        ORDINAL_POSITION,
        IS_NULLABLE,
        "SCOPE_CATALOG",
        "SCOPE_SCHEMA",
        "SCOPE_TABLE",
        "SOURCE_DATA_TYPE"
    };
    
    static final Integer [] GET_ATTRIBUTES_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT
    };
    @Override
    public ResultSet getAttributes(String catalog, String schemaPattern,
            String typeNamePattern, String attributeNamePattern)
            throws SQLException {
        this.checkConnection();
        return this.createEmptyResultSet(GET_ATTRIBUTES_COLUMN_NAMES, GET_ATTRIBUTES_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsResultSetHoldability(int)
     */
    @Override
    public boolean supportsResultSetHoldability(int holdability)
            throws SQLException {
        this.checkConnection();
        // Only HOLD_CURSORS_OVER_COMMIT is reported, which matches getResultSetHoldability.
        return holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getResultSetHoldability()
     */
    @Override
    public int getResultSetHoldability() throws SQLException {
        this.checkConnection();
        return ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDatabaseMajorVersion()
     */
    @Override
    public int getDatabaseMajorVersion() throws SQLException {
        this.checkConnection();
        // This is -1 when the grid version could not be parsed.
        return this.dgProductMajorVersion;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getDatabaseMinorVersion()
     */
    @Override
    public int getDatabaseMinorVersion() throws SQLException {
        this.checkConnection();
        return this.dgProductMinorVersion;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getJDBCMajorVersion()
     */
    @Override
    public int getJDBCMajorVersion() throws SQLException {
        this.checkConnection();
        return this.jdbcMajorVersion;
    }
    
    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getJDBCMinorVersion()
     */
    @Override
    public int getJDBCMinorVersion() throws SQLException {
        this.checkConnection();
        return this.jdbcMinorVersion;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSQLStateType()
     */
    @Override
    public int getSQLStateType() throws SQLException {
        this.checkConnection();
        return DatabaseMetaData.sqlStateXOpen;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#locatorsUpdateCopy()
     */
    @Override
    public boolean locatorsUpdateCopy() throws SQLException {
        this.checkConnection();
        // not applicable
        return true;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsStatementPooling()
     */
    @Override
    public boolean supportsStatementPooling() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getRowIdLifetime()
     */
    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        this.checkConnection();
        return RowIdLifetime.ROWID_UNSUPPORTED;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getSchemas(java.lang.String, java.lang.String)
     */
    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern)
            throws SQLException {
        // we don't support schemas
        return this.getSchemas();
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#supportsStoredFunctionsUsingCallSyntax()
     */
    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#autoCommitFailureClosesAllResultSets()
     */
    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        this.checkConnection();
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getClientInfoProperties()
     */
    static final String [] GET_CLIENT_INFO_PROPERTIES_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        "NAME",
        "MAX_LEN",
        "DEFAULT_VALUE",
        "DESCRIPTION"
    };
    
    static final Integer [] GET_CLIENT_INFO_PROPERTIES_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR
    };
    /**
     * Always empty, with the four-column client-info layout.
     */
    public ResultSet getClientInfoProperties() throws SQLException {
        this.checkConnection();
        // not supported
        return this.createEmptyResultSet(GET_CLIENT_INFO_PROPERTIES_COLUMN_NAMES, GET_CLIENT_INFO_PROPERTIES_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getFunctions(java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_FUNCTIONS_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        "FUNCTION_CAT",
        "FUNCTION_SCHEM",
        "FUNCTION_NAME",
        "REMARKS",
        "FUNCTION_TYPE",
        SPECIFIC_NAME
    };
    
    static final Integer [] GET_FUNCTIONS_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.VARCHAR
    };
    public ResultSet getFunctions(String catalog, String schemaPattern,
            String functionNamePattern) throws SQLException {
        this.checkConnection();
        // we don't support stored functions
        return this.createEmptyResultSet(GET_FUNCTIONS_COLUMN_NAMES, GET_FUNCTIONS_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getFunctionColumns(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_FUNCTION_COLUMNS_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        "FUNCTION_CAT",
        "FUNCTION_SCHEM",
        "FUNCTION_NAME",
        "COLUMN_NAME",
        "COLUMN_TYPE",
        DATA_TYPE,
        TYPE_NAME,
        PRECISION,
        "LENGTH",
        "SCALE",
        "RADIX",
        NULLABLE,
        "REMARKS",
        CHAR_OCTET_LENGTH,
        ORDINAL_POSITION,
        IS_NULLABLE,
        SPECIFIC_NAME
    };
    
    static final Integer [] GET_FUNCTION_COLUMNS_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.SMALLINT,
        Types.INTEGER,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.SMALLINT,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR
    };
    public ResultSet getFunctionColumns(String catalog, String schemaPattern,
            String functionNamePattern, String columnNamePattern)
            throws SQLException {
        this.checkConnection();
        // we don't support stored functions
        return this.createEmptyResultSet(GET_FUNCTION_COLUMNS_COLUMN_NAMES, GET_FUNCTION_COLUMNS_COLUMN_TYPES);
    }
    
    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#getPseudoColumns(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    static final String [] GET_PSEUDO_COLUMNS_COLUMN_NAMES = {
        // see JDBC spec, meta data details
        TABLE_CAT,
        TABLE_SCHEM,
        TABLE_NAME,
        COLUMN_NAME,
        DATA_TYPE,
        COLUMN_SIZE,
        DECIMAL_DIGITS,
        NUM_PREC_RADIX,
        "COLUMN_USAGE",
        REMARKS,
        CHAR_OCTET_LENGTH,
        IS_NULLABLE
    };
    
    static final Integer [] GET_PSEUDO_COLUMNS_COLUMN_TYPES =
    { 
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.INTEGER,
        Types.VARCHAR,
        Types.VARCHAR,
        Types.INTEGER,
        Types.VARCHAR
    };
    public ResultSet getPseudoColumns(String catalog, String schemaPattern,
            String tableNamePattern, String columnNamePattern)
            throws SQLException {
        this.checkConnection();
        // we don't support pseudo columns
        return this.createEmptyResultSet(GET_PSEUDO_COLUMNS_COLUMN_NAMES, GET_PSEUDO_COLUMNS_COLUMN_TYPES);
    }

    /* (non-Javadoc)
     * @see java.sql.DatabaseMetaData#generatedKeyAlwaysReturned()
     */
    @Override
    public boolean generatedKeyAlwaysReturned() throws SQLException {
        this.checkConnection();
        // not supported
        return false;
    }
    
    // verify that the connection is still valid
    private void checkConnection() throws SQLException
    {
        // When the grid connection has gone away underneath, the reference is dropped for good.
        // Nothing in this class assigns jdbcConnectionRef again, so this object never reattaches.
        if (this.jdbcConnectionRef != null && this.jdbcConnectionRef.getDataGridConnection() == null) {
            // the underlying data grid connection is gone
            this.close();
        }
        // This is reached both after close() and after the check above, so both cases raise the
        // same error.
        if (this.jdbcConnectionRef == null) {
            throw new SQLException("ActiveSpaces JDBC Driver method invoked without a data grid connection.");
        }
    } // checkConnection()
    
    // extract major/minor versions from the data grid version
    private void parseVersionInfo(String versionString)
    {
        // Never throws. A bad or missing version only leaves the -1 defaults in place, so
        // construction goes on with a usable object.
        try {
            // split takes a regular expression, so the dot is wrapped in a character class. A bare
            // "." would match every character and leave an empty array. Example: "4.8.1" gives
            // ["4","8","1"], so major is 4 and minor is 8; nothing reads the third part or any
            // later one.
            String[] verParts = versionString.split("[.]");
            String major = verParts[0];
            // Both parts are read before either is parsed. A version with no dot, for example "4",
            // throws here and leaves both numbers at -1, not just the minor one. A null version
            // string fails the same way and leaves the same result.
            String minor = verParts[1];
            // other parts of the version are ignored
            
            if (major != null) {
                // Major is stored before minor is parsed, so "4.x" sets major to 4 and leaves
                // minor at -1. Every failure is swallowed by the catch below. Callers of
                // getDatabaseMajorVersion and getDatabaseMinorVersion therefore see -1 whenever
                // the version text cannot be read.
                this.dgProductMajorVersion = Integer.parseInt(major);
            }
            if (minor != null) {
                this.dgProductMinorVersion = Integer.parseInt(minor);
            }
        }
        catch (Exception e) {
            // noop
        }
    }
    
    // set up the connection URL
    private void generateUrl() {
        // include driver, grid name
        StringBuilder urlBuilder = new StringBuilder();
        // The URL is the fixed driver prefix, then the grid name, then ";name=value" for each kept
        // property. Example: grid "g1" and a user-name property of "u1" give the prefix, "g1",
        // then ";username=u1".
        urlBuilder.append(JdbcDefs.URL_PREFIX + ":");
        urlBuilder.append(this.dgGridName);
        
        // add any other non-default attributes
        Properties props = this.jdbcConnectionRef.getProperties();
        // Properties are read through this.jdbcConnectionRef. That is why the constructor assigns
        // the field before calling this method.
        if (props != null && (!props.isEmpty())) {
            // add properties
            Enumeration propNames = props.propertyNames();
            // propertyNames also returns keys from the defaults list. Its order follows the hash
            // table, not insertion order, so the parameter order in the URL is not fixed between
            // runs.
            while (propNames.hasMoreElements()) {
                String propName = (String)propNames.nextElement();
                
                // filter attributes we don't include
                if (propName.equals("com.tibco.tibdg.gridname") || propName.equals("com.tibco.tibdg.transacted")) {
                    // The grid name is already in the URL body, and the transacted flag is left
                    // out. Every other property with a non-empty value is copied into the URL.
                    continue;
                }
                
                // get the attribute value
                String propValue = props.getProperty(propName);
                // A property whose value is null or empty is left out entirely.
                if (propValue != null && (!propValue.isEmpty())) {
                    // include final part of the property name
                    String finalName = propName.substring(propName.lastIndexOf('.') + 1);
                    // Only the text after the last dot of the key is written, so a key ending in
                    // ".username" appears as "username". A key with no dot is kept whole, because
                    // lastIndexOf returns -1 and the substring starts at 0. Two keys with the same
                    // last segment both appear under that segment.
                    urlBuilder.append(";");
                    urlBuilder.append(finalName);
                    urlBuilder.append("=");
                    urlBuilder.append(propValue);
                }
            }
        }
        
        // create the URL
        this.jdbcUrl = urlBuilder.toString();
    } // generateUrl()
    
    // generates the jdbc type names
    private void generateJdbcTypeNames() throws SQLException
    {
        // This map is built once per instance at construction. getColumns and getTypeInfo read it
        // to fill TYPE_NAME.
        this.jdbcTypeNames = new HashMap<Integer,String>();
        
        // use introspection to get the values from java.sql.Types
        Class<Types> typesClass = Types.class;
        try {
            // Every public field of java.sql.Types is a static int, so get(null) needs no
            // receiver. The boxed value becomes the key, e.g. 12 maps to "VARCHAR".
            Field[] fields = typesClass.getFields();
            for (Field fld : fields) {
                this.jdbcTypeNames.put((Integer)fld.get(null), fld.getName());
            }
        }
        catch (Exception e) {
            // A reflection failure aborts construction through the constructor's catch.
            throw new SQLException("DatabaseMetaData initialization error", e);
        }
    } // generateJdbcTypeNames()
    
    // create an empty result set
    private ResultSetImplJdbc createEmptyResultSet(String[] columnNames, Integer[] columnJdbcTypes) throws SQLException {
        // Every feature reported as unsupported goes through here. The caller gets zero rows but
        // still sees the full column layout, with a null table name in each column's metadata.
        ArrayList rows = new ArrayList();
        ArrayList columnMetaData = new ArrayList();
        
        // construct column meta data
        for (int i = 0; i < columnNames.length; ++i) {
            // columnJdbcTypes must have at least as many entries as columnNames, or this indexing
            // throws ArrayIndexOutOfBoundsException.
            columnMetaData.add(this.createMDColumn(columnNames[i], columnJdbcTypes[i], this.dgGridName, null, true, true));
        }
        
        // return the result set
        return new ResultSetImplJdbc(this, columnNames, columnJdbcTypes, columnMetaData, rows);
    }
    
    // creates the column meta data object
    private ResultSetMetaDataImpl.ColumnMetaData createMDColumn(String columnName, int columnJdbcType, String columnCatalog, String columnTableName, boolean isNullable, boolean isReadOnly) {
        // construct column meta data
        ResultSetMetaDataImpl.ColumnMetaData colInfo = new ResultSetMetaDataImpl.ColumnMetaData();
        colInfo.columnName = columnName;
        colInfo.columnSQLType = columnJdbcType;
        colInfo.columnGridName = columnCatalog;
        colInfo.columnTableName = columnTableName;
        // The grid-side type is derived from the JDBC type through TypeUtil. Every metadata column
        // in these result sets is built this way and marked nullable and read-only.
        colInfo.columnType = TypeUtil.getTIBDGType(columnJdbcType);
        colInfo.columnIsNullable = isNullable;
        colInfo.columnIsReadOnly = isReadOnly;
        
        return colInfo;
    } // createMDColumn()
    
    // checks if a catalog value matches grid name.  return true if it matches
    private boolean checkCatalogName(String catalog) 
    {
        // do we check that catalog name matches grid name
        boolean isValid = true;
        // null means "do not filter". Any other value, including the empty string, must equal the
        // grid name exactly and case-sensitively.
        if ((catalog != null) && (!this.dgGridName.equals(catalog))) {
            isValid = false;
        }
        return isValid;
    } // checkCatalogName()
    
    // checks if a schema pattern maps a valid schema.  schemas not supported...
    private boolean checkSchemaPattern(String schemaPattern) 
    {
        boolean isValid = true;
        // null, empty and "%" all mean any schema. Any other pattern, even "_" or "s%", matches
        // nothing, because the driver has no schemas.
        if (schemaPattern != null && (!schemaPattern.isEmpty()) && (!"%".equals(schemaPattern))) {
            isValid = false;
        }
        return isValid;
    } // checkSchemaPattern()
    
    // checks if a table/column pattern matches a named column
    private boolean matchPattern(String pattern, String item) 
    {
        boolean isMatch = false;
        // A null pattern or a lone "%" matches every item. A "%" anywhere else is not a wildcard:
        // "T%" matches only an item spelled exactly "T%".
        if (pattern == null || "%".equals(pattern)) {
            isMatch = true;
        }
        else if (pattern.equals(item)) {
            // The comparison is exact and case-sensitive, so "orders" does not match "ORDERS".
            isMatch = true;
        }
        else if (pattern.contains("_") && pattern.length() == item.length()) {
            // equal length & matching except for _
            isMatch = true;
            // '_' stands for exactly one character, so the lengths must agree first. That check
            // also keeps item.charAt(i) in range. Example: "T_B" matches "TAB" and "T_B" but not
            // "TABS" or "tab". There is no escape character, which agrees with
            // getSearchStringEscape returning an empty string.
            int len = pattern.length();
            for (int i = 0; i < len; ++i) {
                char pch = pattern.charAt(i);
                if (pch != '_' && pch != item.charAt(i)) {
                    isMatch = false;
                    break;
                }
            }
        }
        
        // item matches pattern?
        return isMatch;
    } // matchPattern()
    
} // class DatabaseMetaDataImpl
