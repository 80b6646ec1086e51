package tibdgjni;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): the names and grid types of the
 * columns of a table or of a query result, and the conversions between H2's values and the grid's
 * (Long, Double, String, byte[], and long[] {seconds, nanoseconds} since 1970 UTC).
 */
final class Columns {

    /** The table's name as H2 keeps it; null for a query result. */
    final String table;
    /** Column names in table order; the labels for a query result. */
    final String[] names;
    /** Grid type names, as ColumnType.fromString reads them. */
    final String[] types;
    /** The primary key columns; none for a query result. */
    final String[] keys;

    Columns(String table, ResultSetMetaData md, String[] keys) throws SQLException {
        this.table = table;
        this.keys = keys;
        int count = md.getColumnCount();
        names = new String[count];
        types = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = md.getColumnLabel(i + 1);
            types[i] = gridType(md.getColumnType(i + 1));
        }
    }

    /**
     * The position of a column, its name compared without regard to case; -1 when there is none.
     */
    int indexOf(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The condition that selects a row by its primary key, taking the key values as parameters.
     */
    String keyCondition() {
        StringBuilder condition = new StringBuilder();
        for (String key : keys) {
            condition.append(condition.length() == 0 ? "" : " AND ").append(Grid.quote(key)).append(" = ?");
        }
        return condition.toString();
    }

    static String gridType(int sqlType) {
        switch (sqlType) {
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.BOOLEAN:
            case Types.BIT:
                return "LONG";
            case Types.DOUBLE:
            case Types.REAL:
            case Types.FLOAT:
            case Types.DECIMAL:
            case Types.NUMERIC:
                return "DOUBLE";
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
            case Types.TIME_WITH_TIMEZONE:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return "DATETIME";
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return "OPAQUE";
            default:
                return "STRING";
        }
    }

    /**
     * Column i (0-based) of the current row of rs as a grid value; null for SQL NULL.
     */
    Object read(ResultSet rs, int i) throws SQLException {
        return fromJdbc(rs.getObject(i + 1), types[i]);
    }

    static Object fromJdbc(Object value, String type) throws SQLException {
        if (value == null) {
            return null;
        }
        switch (type) {
            case "LONG":
                return value instanceof Boolean ? ((Boolean) value ? 1L : 0L) : ((Number) value).longValue();
            case "DOUBLE":
                return ((Number) value).doubleValue();
            case "DATETIME":
                Instant instant = instant(value);
                return new long[] {instant.getEpochSecond(), instant.getNano()};
            case "OPAQUE":
                return value instanceof Blob ? ((Blob) value).getBytes(1, (int) ((Blob) value).length()) : value;
            default:
                return value instanceof Clob ? ((Clob) value).getSubString(1, (int) ((Clob) value).length())
                        : value.toString();
        }
    }

    /**
     * Date-times without a zone are read as UTC.
     */
    private static Instant instant(Object value) {
        if (value instanceof Timestamp) {
            value = ((Timestamp) value).toLocalDateTime();
        } else if (value instanceof java.sql.Date) {
            value = ((java.sql.Date) value).toLocalDate();
        } else if (value instanceof Time) {
            value = ((Time) value).toLocalTime();
        }
        if (value instanceof LocalDate) {
            value = ((LocalDate) value).atStartOfDay();
        } else if (value instanceof LocalTime) {
            value = ((LocalTime) value).atDate(LocalDate.EPOCH);
        }
        if (value instanceof LocalDateTime) {
            return ((LocalDateTime) value).toInstant(ZoneOffset.UTC);
        }
        return value instanceof OffsetDateTime ? ((OffsetDateTime) value).toInstant() : (Instant) value;
    }

    /**
     * A grid value as an H2 parameter.
     */
    static Object toJdbc(Object value) {
        if (value instanceof long[]) {
            long[] dateTime = (long[]) value;
            return LocalDateTime.ofEpochSecond(dateTime[0], (int) dateTime[1], ZoneOffset.UTC);
        }
        return value;
    }

    /**
     * A grid value as text: date-times in ISO-8601 UTC, opaque values in hexadecimal.
     */
    static String text(Object value) {
        if (value instanceof long[]) {
            return Instant.ofEpochSecond(((long[]) value)[0], ((long[]) value)[1]).toString();
        }
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder("0x");
            for (byte b : (byte[]) value) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        return String.valueOf(value);
    }
}
