/*
 * Holds the URL prefix DriverImpl matches and parses, and fixed message texts for SQLExceptions
 * raised by the driver.
 */
package com.tibco.datagrid.jdbc;

final public class JdbcDefs {
    /** TIBCO ActiveSpaces JDBC URL prefix */
    static final public String   URL_PREFIX = "jdbc:tibco:tibdg";

    /**
     * Same text that DriverImpl.getParentLogger throws as a literal, so the two messages match.
     */
    final static public String TIBDG_FEATURE_NOT_SUPPORTED = "The ActiveSpaces JDBC Driver does not support this feature.";
    final static public String TIBDG_STATEMENT_CLOSED = "ActiveSpaces JDBC Driver method invoked on a closed Statement.";
    final static public String TIBDG_RESULTSET_CLOSED = "ActiveSpaces JDBC Driver method invoked on a closed ResultSet.";
    final static public String TIBDG_NO_CONNECTION = "ActiveSpaces JDBC Driver method invoked without a data grid connection.";
    final static public String TIBDG_TYPE_NOT_SUPPORTED = "The ActiveSpaces JDBC Driver does not support this SQL data type.";
    final static public String TIBDG_OBJECT_NOT_SUPPORTED = "The ActiveSpaces JDBC Driver does not support this Java object.";
}
