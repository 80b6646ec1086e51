/*
 * Implements java.sql.Driver for URLs that begin with the JdbcDefs prefix, and turns each URL plus
 * the caller's Properties into the property set a ConnectionImpl is built from. connect and
 * getPropertyInfo take the same path: acceptsURL screens the URL, and parseURL pulls the grid name
 * and ;key=value pairs out of it. Then checkPropertyNames rewrites short or alternate names to
 * full com.tibco.tibdg keys, and combineProperties lets the caller's values replace those from the
 * URL. The static initializer registers one instance with DriverManager when the class is loaded,
 * and no instance state is kept between calls.
 */
package com.tibco.datagrid.jdbc;

import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

/** JDBC driver to connect to TIBCO ActiveSpaces<sup>&#174;</sup>.
*/

public class DriverImpl implements java.sql.Driver {
    /** JDBC Driver Name. */
    static final public String JDBC_DRIVER_NAME = "TIBCO ActiveSpaces(R) JDBC Driver";

    /** JDBC Driver major version */
    static final public int JDBC_DRIVER_MAJOR_VERSION = 4;

    /** JDBC Driver minor version */
    static final public int JDBC_DRIVER_MINOR_VERSION = 8;

    /** JDBC Driver point version - patch level */
    static final public int JDBC_DRIVER_POINT_VERSION= 0;

    /** JDBC API major version */
    static final public int JDBC_MAJOR_VERSION= 4;

    /** JDBC API minor version */
    static final public int JDBC_MINOR_VERSION = 2;
    
    /** Create a default instance of a {@link java.sql.Driver} for TIBCO ActiveSpaces<sup>&#174;</sup>.
    *   @exception SQLException This exception should never be thrown.
    */
    public DriverImpl() throws SQLException {
    }

    /** Attempt to connect to TIBCO ActiveSpaces<sup>&#174;</sup>. */
    @Override
    public java.sql.Connection connect(final String url,
                                       final java.util.Properties properties) throws SQLException {
        java.sql.Connection jdbcConnection = null;
		
        // acceptsURL is called before the try, so its exception for a null or empty URL reaches
        // the caller unwrapped. A URL with another prefix returns null, as the Driver contract
        // asks, so DriverManager can try other registered drivers.
        if (!acceptsURL(url)) {
            return null; 
        }
        try {
            // Holds the grid name when the URL has one, e.g. "jdbc:tibco:tibdg:mygrid" gives
            // com.tibco.tibdg.gridname=mygrid.
            Properties urlProperties = parseURL(url);

            // Caller properties are normalized and merged only when at least one name is present,
            // counting names in the defaults layer; otherwise the URL properties are used alone.
            if (properties != null && properties.propertyNames().hasMoreElements()) {
                Properties checkedProperties = checkPropertyNames(properties);
                // Caller values win: a timeout of 10 in the Properties replaces timeout=5 written
                // in the URL.
                urlProperties = combineProperties(checkedProperties,urlProperties);
            }

            // ConnectionImpl receives the merged set, keyed by full com.tibco.tibdg names.
            jdbcConnection = new ConnectionImpl(urlProperties);
        }
        catch (Exception e) {
            // Any failure while parsing, merging or building the connection is wrapped, keeping
            // the original as the cause.
            throw new SQLException ("Failed to connect to data grid", e);
        }

        return jdbcConnection;
    }

    /** Accept the URL for connecting to ActiveSpaces. */
    @Override
    public boolean acceptsURL(String url) throws SQLException {

        // Null or empty URLs raise an exception instead of returning false, so connect and
        // getPropertyInfo both throw for them.
        if (url == null || url.isEmpty()) {
            throw new SQLException("Missing JDBC URL. Expected URL format starts with: " + JdbcDefs.URL_PREFIX);
        }

        // Only the prefix is checked here; the grid name and parameters are read later by
        // parseURL.
        return url.startsWith(JdbcDefs.URL_PREFIX);
    }

    /** Return information about the connection properties provided. 
    @param url the TIBCO ActiveSpaces JDBC connection URL
    @param properties a set of connection properties specific to the data grid
    @return an array of information about connection properties specific to the data grid 
    @exception SQLException
    */
    @Override
    public java.sql.DriverPropertyInfo[] getPropertyInfo(final String url,
                                                         final java.util.Properties properties) throws SQLException {
        // A URL for another driver yields an empty array rather than null.
        if (!acceptsURL(url)) {
            return new DriverPropertyInfo[0];
        }

        // Properties are built and merged exactly as in connect, so the values reported here are
        // the ones connect would pass to ConnectionImpl.
        Properties urlProperties = parseURL(url);
        
        if (properties != null && properties.propertyNames().hasMoreElements()) {
            Properties checkedProperties = checkPropertyNames(properties);
            urlProperties = combineProperties(checkedProperties,urlProperties);
        }

        // Fourteen entries at fixed positions; the required-flag checks below read entries 4 to 7
        // by index, so reordering entries means updating those checks. Each value is null when
        // neither the URL nor the caller supplied it.
        java.sql.DriverPropertyInfo[] urlPropertyInfo = new java.sql.DriverPropertyInfo[14];

        urlPropertyInfo[0] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.gridname", 
                                                             urlProperties.getProperty("com.tibco.tibdg.gridname", null));	
        urlPropertyInfo[0].description = "Data grid name. Default: _default";

        urlPropertyInfo[1] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.realmurl", 
                                                             urlProperties.getProperty("com.tibco.tibdg.realmurl",null));
        urlPropertyInfo[1].description = "Realm Server connection URL. Default: http://localhost:8080";

        urlPropertyInfo[2] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.timeout", 
                                                             urlProperties.getProperty("com.tibco.tibdg.timeout",null));
        urlPropertyInfo[2].description = "Number of seconds requests will " 
                                       + "block waiting for the data grid to respond. "
                                       + "Default: 5.0";

        urlPropertyInfo[3] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.connectwaittime", 
                                                             urlProperties.getProperty("com.tibco.tibdg.connectwaittime",null));
        urlPropertyInfo[3].description = "Number of seconds to wait for data grid connection to complete. "
                                       + "Default 0.1";

        urlPropertyInfo[4] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.username", 
                                                             urlProperties.getProperty("com.tibco.tibdg.username", null));
        urlPropertyInfo[4].description = "User name for secure realm server connection";

        urlPropertyInfo[5] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.userpassword", 
                                                             urlProperties.getProperty("com.tibco.tibdg.userpassword", null));
        urlPropertyInfo[5].description = "User password for secure realm server connection";

        urlPropertyInfo[6] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.trust.type", 
                                                             urlProperties.getProperty("com.tibco.tibdg.trust.type",null));
        urlPropertyInfo[6].description = "Realm server certificate trust setting";
        // The checks below compare the trust type against these same strings, case-sensitively.
        urlPropertyInfo[6].choices = new String[2];
        urlPropertyInfo[6].choices[0] = "trust_everyone";
        urlPropertyInfo[6].choices[1] = "trust_file";

        urlPropertyInfo[7] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.trust.file", 
                                                             urlProperties.getProperty("com.tibco.tibdg.trust.file", null));
        urlPropertyInfo[7].description = "Location of trust file when trust.type is set to trust_file";

        urlPropertyInfo[8] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.realmconnectretries", 
                                                             urlProperties.getProperty("com.tibco.tibdg.realmconnectretries", null));
        urlPropertyInfo[8].description = "Number of times the underlying FTL client library will attempt to connect to the realm. Default: 5";
        
        urlPropertyInfo[9] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.connectbindstrategy", 
                urlProperties.getProperty("com.tibco.tibdg.connectbindstrategy", null));
        urlPropertyInfo[9].description = "Determines how a client selects which proxy to bind to. Supply \"0\" for random, \"1\" for a named list and \"2\" for a balanced load strategy";
        // Bind strategy choices are the strings "0", "1" and "2".
        urlPropertyInfo[9].choices = new String[3];
        urlPropertyInfo[9].choices[0] = Long.toString(0L);
        urlPropertyInfo[9].choices[1] = Long.toString(1L);
        urlPropertyInfo[9].choices[2] = Long.toString(2L);
        
        urlPropertyInfo[10] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.connectproxynames", 
                urlProperties.getProperty("com.tibco.tibdg.connectproxynames", null));
        urlPropertyInfo[10].description = "A pipe '|' delimited list of proxy names when the bind strategy is \"1\". Default: null";
        
        urlPropertyInfo[11] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.connectnumresponses", 
                urlProperties.getProperty("com.tibco.tibdg.connectnumresponses", null));
        urlPropertyInfo[11].description = "The maximum number of responses the client will wait for when the bind strategy is \"0\" or \"2. Default: null";
        
        urlPropertyInfo[12] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.clientlabel", 
                urlProperties.getProperty("com.tibco.tibdg.clientlabel", null));
        urlPropertyInfo[12].description = "An application specific label that can be used to identify the application. Default: null";
        
        urlPropertyInfo[13] = new java.sql.DriverPropertyInfo("com.tibco.tibdg.tporttype", 
                urlProperties.getProperty("com.tibco.tibdg.tporttype", null));
        urlPropertyInfo[13].description = "Indicates the type of transport the client will use to connect to proxies. Supply \"0\" for dtcp, or \"1\" for auto transport";
        urlPropertyInfo[13].choices = new String[2];
        urlPropertyInfo[13].choices[0] = Long.toString(0L);
        urlPropertyInfo[13].choices[1] = Long.toString(1L);

        // mark properties as required when a related property has been supplied without them

        if (urlPropertyInfo[4].value != null 
            && urlPropertyInfo[5].value == null) {
            // A user name without a password marks the password as required; the next check covers
            // the reverse case.
            urlPropertyInfo[5].required = true;
        }
        
        if (urlPropertyInfo[5].value != null
            && (urlPropertyInfo[4].value == null) ) {
            urlPropertyInfo[4].required = true;
        }

        // trust_file with no trust file location makes the file required.
        if (urlPropertyInfo[6].value != null 
            && (urlPropertyInfo[6].value.equals("trust_file")) 
            && urlPropertyInfo[7].value == null) {
            urlPropertyInfo[7].required = true;
        }
        
        // A trust file given while the trust type is unset or trust_everyone makes the trust type
        // required.
        if (urlPropertyInfo[7].value != null 
            && ((urlPropertyInfo[6].value == null) 
            || (urlPropertyInfo[6].value.equals("trust_everyone") ) ) ) {
            urlPropertyInfo[6].required  = true;
        }

        return urlPropertyInfo;
    }

    /** 
        Retrieves the driver's major version number. 
    */
    @Override
    public int getMajorVersion() {
        return JDBC_DRIVER_MAJOR_VERSION;
    }

    /** 
        Retrieves the driver's minor version number. 
    */
    @Override
    public int getMinorVersion() {
        return JDBC_DRIVER_MINOR_VERSION;
    }

	/** Is the JDBC driver compliant.
        False
	*/
    @Override
	public boolean jdbcCompliant() {
		return false;
	}

    /**
        Return the parent Logger of the Driver.

        @exception SQLFeatureNotSupportedException always, this feature is not supported.
    */
    @Override
    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
    }


    /** Parse the JDBC URL 
        @return a set of Properties based upon the JDBC URL
    */
    static public Properties parseURL(final String url) {
        // The result is never null: a null URL gives an empty set, so callers can merge into it
        // without a null check.
        Properties properties = new Properties();

        if (url == null) {
            return properties;
        }

        String tibdgUrlPrefix = JdbcDefs.URL_PREFIX;
        // The grid name is read only when the prefix is followed by ':'; "jdbc:tibco:tibdg" alone,
        // or "jdbc:tibco:tibdg;timeout=5", sets no grid name.
        tibdgUrlPrefix += ":"; // allow for the ':' following URL_PREFIX

        // At least one character must follow the colon and it must not be ';', so
        // "jdbc:tibco:tibdg:" and "jdbc:tibco:tibdg:;timeout=5" give no grid name.
        if (url.startsWith(tibdgUrlPrefix) 
            && (url.length() > tibdgUrlPrefix.length())
            // [prefix]; is not valid, the prefix requires a gridname afterwards. 
            && (url.charAt(tibdgUrlPrefix.length()) != ';')) { 
            // The grid name runs from after the colon to the first ';' or the end:
            // "jdbc:tibco:tibdg:mygrid;timeout=5" gives "mygrid".
            String gridName = url.substring(tibdgUrlPrefix.length());
            int semicolon = gridName.indexOf(';');
            if (semicolon != -1) {
                gridName = gridName.substring(0,semicolon);
            }

            properties.put("com.tibco.tibdg.gridname",gridName);
        }

        // determine if the url contains values we can use to create a
        // properties object

        if (url.indexOf(';') == -1) {
            // With no ';' there are no parameters, so only the grid name, if any, is normalized
            // and returned.
            return checkPropertyNames(properties);
        }

        // parameters follow the grid name as ;key1=value1;key2=value2[;keyN=valueN]
        // a value ends at the last ';' before the next '='

        boolean done = false;
        int index = 0;
        int nextIndex = 0;
        String key = null;
        String val = null;
        // The first ';' in the URL ends the grid name, because the prefix itself holds no ';'.
        index = url.indexOf(';', index); // skip past the grid name

        // Runs of ';' are skipped so that ";;timeout=5" still yields the key "timeout" rather than
        // ";timeout".
        while (index + 1 < url.length() && url.charAt(index+1) == ';') {
            index++;
        }

        while (!done) {
            int start = index;
            if (start == -1) {
                done = true;
                continue;
            }

            start++;
            // With no '=' left, as in "jdbc:tibco:tibdg:g;foo", no pairs are read.
            index = url.indexOf('=',start);

            if (index == -1) {
                done = true;
            }

            if (done) {
                continue;
            }

            key = url.substring(start,index);

            start = index+1;

            // An '=' with no ';' before it, back to the value's start, is part of the value.
            nextIndex = url.indexOf('=',start);
            // An '=' with no ';' between the value start and it belongs to the current value: for
            // ";a=x=y;b=1" the '=' in "x=y" is skipped and the one after "b" is kept.
            while (nextIndex != -1 && url.lastIndexOf(';',nextIndex) < start) {
                nextIndex = url.indexOf('=',nextIndex+1);
            }
            if (nextIndex == -1) {
                // The last pair takes the rest of the URL, ';' included: ";a=1;b" gives a = "1;b".
                val = url.substring(start);
                done = true;
            }
            else {
                String testString = url.substring(start,nextIndex);
                // A value may contain ';' and '=', because it ends at the last ';' before the next
                // '=' that follows a ';'.
                val = testString.substring(0,testString.lastIndexOf(';'));

                // move up to the ';' preceding the next key
                index = start+val.length();
                // index now sits on the ';' that ends the value; repeated ';' are stepped over so
                // the next key starts after the last of them.
                while (url.charAt(index+1) == ';') {
                    index++;
                }
            }

            // Keys are lower-cased, so "TimeOut" and "timeout" collapse to one entry, with the
            // later one replacing the earlier; values keep their case.
            properties.put(key.toLowerCase(),val);
        }

        // Short names from the URL become full keys here, e.g. "timeout" becomes
        // "com.tibco.tibdg.timeout".
        return checkPropertyNames(properties);
    }


    /** Check the property names. */
    static public Properties checkPropertyNames(final java.util.Properties properties) {
        // Applied to both URL and caller properties, so each alias below works in either place.
        Properties propertiesTmp = null;  

        // propertyNames includes names from the defaults layer, so a Properties holding only
        // defaults is still rewritten.
        if (properties != null && properties.propertyNames().hasMoreElements()) {
            propertiesTmp = new Properties();
            String jdbcGridPrefix = "com.tibco.tibdg";

            java.util.Enumeration <String> propertyEl = (java.util.Enumeration<String>)properties.propertyNames();
            while(propertyEl.hasMoreElements()) {
                String newProperty = null;  
                String property = propertyEl.nextElement();

                // may not be internal property - so check to see if the property matches
                // one we are interested in safe-keeping

                if (property.toLowerCase().startsWith(jdbcGridPrefix)
                               || property.equals(com.tibco.datagrid.Connection.class.getName())) {
                    // Full names, matched case-insensitively on the prefix, and the
                    // com.tibco.datagrid.Connection class name pass through with their original
                    // case.
                    newProperty = property;
                }
                else if (property.equalsIgnoreCase("gridname")) {
                    newProperty = "com.tibco.tibdg.gridname";
                }
                else if (property.equalsIgnoreCase("realmurl")) {
                    newProperty = "com.tibco.tibdg.realmurl";
                }
                else if (property.equalsIgnoreCase("timeout")) {
                    newProperty = "com.tibco.tibdg.timeout";
                }
                else if (property.equalsIgnoreCase("connectwaittime")) {
                    newProperty = "com.tibco.tibdg.connectwaittime";
                }
                else if (property.equalsIgnoreCase("realmconnectretries")) {
                    newProperty = "com.tibco.tibdg.realmconnectretries";
                }
                else if (property.equalsIgnoreCase("connectbindstrategy")) {
                    newProperty = "com.tibco.tibdg.connectbindstrategy";
                }
                else if (property.equalsIgnoreCase("connectproxynames")) {
                    newProperty = "com.tibco.tibdg.connectproxynames";
                }
                else if (property.equalsIgnoreCase("connectnumresponses")) {
                    newProperty = "com.tibco.tibdg.connectnumresponses";
                }
                else if (property.equalsIgnoreCase("tporttype")) {
                    newProperty = "com.tibco.tibdg.tporttype";
                }
                else if (property.equalsIgnoreCase("user") 
                         || property.equalsIgnoreCase("username")) {
                    // "user" and "username" both map to one key.
                    newProperty = "com.tibco.tibdg.username";
                }
                else if (property.equalsIgnoreCase("password") 
                         || property.equalsIgnoreCase("userpassword")) {
                    newProperty = "com.tibco.tibdg.userpassword";
                }
                else if (property.equalsIgnoreCase("secondaryrealm")) {
                    // Maps to a key under com.tibco.tibdg.connection, unlike the other aliases.
                    newProperty = "com.tibco.tibdg.connection.secondaryrealm";
                }
                /* Both the '.' and the '_' separated forms are accepted for the
                   trust type and trust file properties:
                    trust.type 
                    trust_type
                    trust.file 
                    trust_file
                */
                else if (property.equalsIgnoreCase("trust.type") 
                         || property.equalsIgnoreCase("trust_type")) { 
                    newProperty = "com.tibco.tibdg.trust.type";
                }
                else if (property.equalsIgnoreCase("trust.file") 
                         || property.equalsIgnoreCase("trust_file")) { 
                    newProperty = "com.tibco.tibdg.trust.file";
                }
                else if (property.equalsIgnoreCase("clientlabel")) {
                    newProperty = "com.tibco.tibdg.clientlabel";
                }
                else if (property.equalsIgnoreCase("transacted")) {
                    newProperty = "com.tibco.tibdg.transacted";
                }
                else if (property.equalsIgnoreCase("prefetch")) {
                    // The statement options map to keys under com.tibco.tibdg.statement.
                    newProperty = "com.tibco.tibdg.statement.prefetch";
                }
                else if (property.equalsIgnoreCase("consistency")) {
                    newProperty = "com.tibco.tibdg.statement.consistency";
                }
                else if (property.equalsIgnoreCase("fetch.timeout")) {
                    newProperty = "com.tibco.tibdg.statement.fetch.timeout";
                }
                else if (property.equalsIgnoreCase("update.timeout")) {
                    newProperty = "com.tibco.tibdg.statement.update.timeout";
                }
                else if (property.equalsIgnoreCase("checkpointname")) {
                    newProperty = "com.tibco.tibdg.checkpointname";
                }
                else if (property.equalsIgnoreCase("gridmetadata_checkpointname")) {
                    newProperty = "com.tibco.tibdg.gridmetadata_checkpointname";
                }
                else { // just put the property as is.....
                    // Unknown names are kept, so nothing the caller supplied is dropped.
                    newProperty = property;
                }

                // Two aliases of one name (e.g. user and username) write the same key. Which value
                // wins depends on enumeration order. A name found only in the defaults layer gets
                // its value from there.
                Object value = properties.get(property);
                propertiesTmp.put(newProperty,value != null ? value : properties.getProperty(property));
            }
        }
        else { // null or empty properties are returned unchanged
            // The same object, possibly null, is returned, not a copy.
            propertiesTmp = properties;
        }

        return propertiesTmp;
    }

    // If properties are present in the properties passed and within the URL, then use the ones
    // passed in over the ones within the URL.

    private Properties combineProperties(final Properties originalProperties, 
                                         final Properties tmpProperties) {
        Properties combinedProperties = null;

        // With no caller values the URL set itself is returned, not a copy.
        if (originalProperties == null || originalProperties.isEmpty()) {
            combinedProperties = tmpProperties;
        }
        else {
            // URL entries go into a new object first, so the URL set is left untouched when caller
            // values overwrite entries below.
            combinedProperties = new Properties();
            for (java.util.Map.Entry<Object, Object> property : tmpProperties.entrySet()) {
                combinedProperties.put(property.getKey(), property.getValue());
            }
        }

        if (originalProperties != null && !originalProperties.isEmpty()) {
            if (combinedProperties == null) {
                combinedProperties = originalProperties;
            }
            else {
                // Written after the URL entries, so a key present in both ends with the caller's
                // value; entrySet holds only direct entries, so neither object's defaults layer is
                // carried into the result.
                for (java.util.Map.Entry<Object, Object> property : originalProperties.entrySet()) {
                    combinedProperties.put(property.getKey(), property.getValue());
                }
            }
        }

        return combinedProperties;
    }

    static {
        try {
            // Registering on class load means loading the class, e.g. through Class.forName, is
            // enough for DriverManager to find the driver.
            DriverManager.registerDriver(new DriverImpl());
        }
        catch (SQLException sqle) {
            // A registration failure is printed to standard error and not rethrown, so class
            // loading still succeeds.
            sqle.printStackTrace(System.err);
        }
    }


} // class DriverImpl
