/*
 * Tests DriverImpl directly, without DriverManager: how a URL becomes connection properties, how
 * getPropertyInfo merges URL and caller properties and marks dependent ones required, and how
 * other drivers' URLs are turned away.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class DriverImplTest {

    @Test
    void parseURLReadsGridNameAndMapsShortKeys() {
        // The empty segment between the semicolons is skipped, "Timeout" matches whatever its
        // case, "user" maps to the username property, and the realm URL keeps its own colons.
        Properties p = DriverImpl.parseURL("jdbc:tibco:tibdg:g1;;Timeout=10;user=bob;realmurl=http://h:1");
        assertEquals("g1", p.getProperty("com.tibco.tibdg.gridname"));
        assertEquals("10", p.getProperty("com.tibco.tibdg.timeout"));
        assertEquals("bob", p.getProperty("com.tibco.tibdg.username"));
        assertEquals("http://h:1", p.getProperty("com.tibco.tibdg.realmurl"));
        // With nothing before the first semicolon there is no grid name, so the property is absent
        // rather than empty.
        assertNull(DriverImpl.parseURL("jdbc:tibco:tibdg:;x=1").getProperty("com.tibco.tibdg.gridname"));
    }

    @Test
    void propertyInfoPrefersCallerPropertiesAndFlagsRequiredOnes() throws SQLException {
        Properties caller = new Properties();
        caller.setProperty("timeout", "2");
        caller.setProperty("trust_file", "/tmp/trust");
        // Array positions are fixed: the caller's timeout of 2 beats the URL's 10 at index 2, a
        // user name makes index 5 required, and a trust file makes index 6 required.
        DriverPropertyInfo[] info = new DriverImpl().getPropertyInfo("jdbc:tibco:tibdg:g;timeout=10;username=u", caller);
        assertEquals("g", info[0].value);
        assertEquals("2", info[2].value);
        assertTrue(info[5].required, "password is required with a user name");
        assertFalse(info[4].required);
        assertTrue(info[6].required, "trust type is required with a trust file");

        // A null Properties is accepted, and naming trust_file as the trust type makes index 7
        // required.
        info = new DriverImpl().getPropertyInfo("jdbc:tibco:tibdg:g;trust.type=trust_file", null);
        assertTrue(info[7].required, "trust file is required with trust_file");
    }

    @Test
    void propertyInfoReadsCallerPropertiesFromTheirDefaults() throws SQLException {
        Properties defaults = new Properties();
        defaults.setProperty("realmurl", "http://h:2");
        // Values reached only through the caller's defaults count, before and after the caller
        // gains an entry of its own.
        Properties caller = new Properties(defaults);
        DriverPropertyInfo[] info = new DriverImpl().getPropertyInfo("jdbc:tibco:tibdg:g", caller);
        assertEquals("http://h:2", info[1].value);
        caller.setProperty("timeout", "2");
        info = new DriverImpl().getPropertyInfo("jdbc:tibco:tibdg:g", caller);
        assertEquals("http://h:2", info[1].value);
        assertEquals("2", info[2].value);
    }

    @Test
    void acceptsURLRejectsNullAndOtherDrivers() throws SQLException {
        DriverImpl driver = new DriverImpl();
        assertThrows(SQLException.class, () -> driver.acceptsURL(null));
        assertFalse(driver.acceptsURL("jdbc:h2:mem:x"));
        // For another driver's URL, connect returns null rather than throwing, so DriverManager
        // can try other drivers, and getPropertyInfo gives an empty array.
        assertNull(driver.connect("jdbc:h2:mem:x", null));
        assertEquals(0, driver.getPropertyInfo("jdbc:h2:mem:x", null).length);
    }
}
