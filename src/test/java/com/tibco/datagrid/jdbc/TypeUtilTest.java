package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.TibDateTime;

import java.sql.SQLDataException;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class TypeUtilTest {

    @Test
    void dateTimeConversions() throws Exception {
        TibDateTime t = new TibDateTime();
        t.set(1, 123456789);
        Timestamp ts = TypeUtil.getTimestamp(t);
        assertEquals(1123L, ts.getTime());
        assertEquals(123456789, ts.getNanos());
        assertEquals("1970-01-01T00:00:01.123456789Z", TypeUtil.getString(t));

        t.set(Long.MAX_VALUE / 100, 0);
        assertThrows(SQLDataException.class, () -> TypeUtil.getDate(t));
    }

    @Test
    void booleanAndNumberConversions() throws Exception {
        assertTrue(TypeUtil.getBoolean(" Yes "));
        assertFalse(TypeUtil.getBoolean("off"));
        assertThrows(SQLDataException.class, () -> TypeUtil.getBoolean("maybe"));
        assertThrows(SQLDataException.class, () -> TypeUtil.getBoolean(2L));
        assertEquals(1, TypeUtil.getInt(4294967297L));
        assertThrows(SQLDataException.class, () -> TypeUtil.getInt("1.0"));
    }

    @Test
    void gridTypesMapToSqlTypes() {
        assertEquals(ColumnType.LONG, TypeUtil.getTIBDGType(Types.INTEGER));
        assertEquals(Types.BIGINT, TypeUtil.getSQLType(ColumnType.LONG));
        assertEquals(ColumnType.UNKNOWN, TypeUtil.getTIBDGType(Types.DECIMAL));
        assertEquals(Types.TIMESTAMP, TypeUtil.getSQLType(ColumnType.fromString("datetime")));
    }
}
