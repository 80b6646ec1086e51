/*
 * Translates between JDBC type codes and the grid's ColumnType kinds, answers per-type metadata
 * questions (precision, decimal digits, radix, Java class name), and coerces raw column values
 * into the primitive, string, byte, stream, LOB and java.sql date/time forms each getter names.
 * Every converter is static and dispatches on the runtime class through an instanceof chain in
 * which the first matching branch wins. Null input gives null or a zero/false value, and an
 * unsupported class or unparseable text raises SQLDataException. Date and time strings all pass
 * through getTimestamp(String). Each Calendar overload first calls its one-argument form and then
 * shifts the result by the calendar zone's offset.
 */
package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.TibDateTime;
import com.tibco.datagrid.exceptions.DataGridOutOfRangeException;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Every member is static and every field is a final static, so calls share no mutable per-call
 * state and no instance is ever needed.
 */
public class TypeUtil
{
    /**
     * Pins zone-less values to an instant: LocalDate and LocalDateTime in getDate, and
     * LocalDateTime in getTime(Object) and getTimestamp(Object). For example, LocalDateTime
     * 1970-01-01T01:00 becomes 3,600,000 ms whatever the JVM default zone is.
     */
    public static final ZoneId UTC_ZONE_ID = ZoneId.of("UTC");
    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * Private, so the class cannot be instantiated from outside and is used only through its
     * static methods.
     */
    private TypeUtil()
    {
    }

    /**
     * Collapses JDBC codes into five grid kinds: integral and boolean codes to LONG, floating
     * codes to DOUBLE, character codes to STRING, DATE/TIME/TIMESTAMP to DATETIME, and binary
     * codes plus BLOB to OPAQUE. Any other code, including NUMERIC, DECIMAL, CLOB and both
     * timezone codes, falls to UNKNOWN, so the result is never null.
     */
    public static ColumnType getTIBDGType(int jdbcType)
    {
        ColumnType result = null;

        switch (jdbcType)
        {
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.BIT:
            case Types.BOOLEAN:
                result = ColumnType.LONG;
                break;

            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
                result = ColumnType.DOUBLE;
                break;

            case Types.CHAR:
            case Types.LONGNVARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.VARCHAR:
                result = ColumnType.STRING;
                break;

            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                result = ColumnType.DATETIME;
                break;

            case Types.BINARY:
            case Types.BLOB:
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
                result = ColumnType.OPAQUE;
                break;

            default:
                result = ColumnType.UNKNOWN;
        }

        return result;
    }

    /**
     * Cannot fail on an unknown code, because getTIBDGType answers UNKNOWN instead of null; for
     * example, Types.NUMERIC yields "UNKNOWN".
     */
    public static String getTIBDGTypeName(int jdbcType)
    {
        return getTIBDGType(jdbcType).name();
    }

    /**
     * Picks one JDBC code per grid kind, so a round trip through getTIBDGType is not the identity:
     * INTEGER goes to LONG and then to BIGINT, and DATE goes to DATETIME and then to TIMESTAMP.
     * UNKNOWN and any other constant give VARCHAR. The type must be non-null, because a switch on
     * a null enum throws NullPointerException.
     */
    public static int getSQLType(ColumnType type)
    {
        int result = Types.VARCHAR;

        switch (type)
        {
            case STRING:
                result = Types.VARCHAR;
                break;

            case LONG:
                result = Types.BIGINT;
                break;

            case DATETIME:
                result = Types.TIMESTAMP;
                break;

            case DOUBLE:
                result = Types.DOUBLE;
                break;

            case OPAQUE:
                result = Types.VARBINARY;
                break;

            default:
                result = Types.VARCHAR;
                break;
        }

        return result;
    }

    /**
     * Returns a fixed precision per code. VARCHAR, LONGVARCHAR and the binary family report
     * Integer.MAX_VALUE, and CHAR, BIT and BOOLEAN report 1. Any code not listed, such as NUMERIC,
     * DECIMAL, NCHAR, NVARCHAR or CLOB, returns 0.
     */
    public static int getSQLTypePrecision(int jdbcType)
    {
        int result = 0;

        switch (jdbcType)
        {
            case Types.BIGINT:
                result = 19;
                break;

            case Types.INTEGER:
                result = 10;
                break;

            case Types.SMALLINT:
                result = 5;
                break;

            case Types.TINYINT:
                result = 3;
                break;

            case Types.DOUBLE:
            case Types.FLOAT:
                result = 15;
                break;

            case Types.REAL:
                result = 7;
                break;

            case Types.CHAR:
                result = 1;
                break;

            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                result = Integer.MAX_VALUE;
                break;

            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                result = Integer.MAX_VALUE;
                break;

            case Types.DATE:
                result = 10;
                break;

            case Types.TIME:
                result = 8;
                break;

            case Types.TIMESTAMP:
                result = 29;
                break;

            case Types.BOOLEAN:
            case Types.BIT:
                result = 1;
                break;

            default:
                result = 0;
        }

        return result;
    }

    /**
     * Only DOUBLE, FLOAT and REAL have a value. Every other code, including the integral ones and
     * NUMERIC, returns -1.
     */
    public static int getSQLTypeDecimalDigits(int jdbcType)
    {
        int result = -1;

        switch (jdbcType)
        {
            case Types.DOUBLE:
            case Types.FLOAT:
                result = 15;
                break;

            case Types.REAL:
                result = 7;
                break;

            default:
                result = -1;
        }

        return result;
    }

    /**
     * Integral and floating codes report base 10. DECIMAL, NUMERIC and every non-numeric code
     * return -1.
     */
    public static int getSQLTypeRadix(int jdbcType)
    {
        int result = -1;

        switch (jdbcType)
        {
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.TINYINT:
            case Types.REAL:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                result = 10;
                break;

            default:
                result = -1;
        }

        return result;
    }

    /**
     * Classifies a runtime value, and the first matching branch wins. java.sql.Date, Time and
     * Timestamp all extend java.util.Date and are tested before it, so a java.sql.Date reports
     * DATE rather than TIMESTAMP. Null gives Types.NULL. BigInteger reports BIGINT like Long, and
     * Calendar reports TIMESTAMP. Classes with no branch, such as Character, Instant or
     * ZonedDateTime, fall through to JAVA_OBJECT.
     */
    public static int getJDBCType(Object obj)
    {
        int result = Types.JAVA_OBJECT;

        if (obj == null)
        {
            result = Types.NULL;
        }
        else if (obj instanceof String)
        {
            result = Types.VARCHAR;
        }
        else if (obj instanceof BigDecimal)
        {
            result = Types.NUMERIC;
        }
        else if (obj instanceof Boolean)
        {
            result = Types.BOOLEAN;
        }
        else if (obj instanceof Byte)
        {
            result = Types.TINYINT;
        }
        else if (obj instanceof Short)
        {
            result = Types.SMALLINT;
        }
        else if (obj instanceof Integer)
        {
            result = Types.INTEGER;
        }
        else if (obj instanceof Long)
        {
            result = Types.BIGINT;
        }
        else if (obj instanceof Float)
        {
            result = Types.REAL;
        }
        else if (obj instanceof Double)
        {
            result = Types.DOUBLE;
        }
        else if (obj instanceof byte[])
        {
            result = Types.BINARY;
        }
        else if (obj instanceof BigInteger)
        {
            result = Types.BIGINT;
        }
        else if (obj instanceof Date)
        {
            result = Types.DATE;
        }
        else if (obj instanceof Time)
        {
            result = Types.TIME;
        }
        else if (obj instanceof Timestamp)
        {
            result = Types.TIMESTAMP;
        }
        else if (obj instanceof Clob)
        {
            result = Types.CLOB;
        }
        else if (obj instanceof Blob)
        {
            result = Types.BLOB;
        }
        else if (obj instanceof Array)
        {
            result = Types.ARRAY;
        }
        else if (obj instanceof Struct)
        {
            result = Types.STRUCT;
        }
        else if (obj instanceof Ref)
        {
            result = Types.REF;
        }
        else if (obj instanceof URL)
        {
            result = Types.DATALINK;
        }
        else if (obj instanceof RowId)
        {
            result = Types.ROWID;
        }
        else if (obj instanceof NClob)
        {
            result = Types.NCLOB;
        }
        else if (obj instanceof SQLXML)
        {
            result = Types.SQLXML;
        }
        else if (obj instanceof Calendar)
        {
            result = Types.TIMESTAMP;
        }
        else if (obj instanceof java.util.Date)
        {
            result = Types.TIMESTAMP;
        }
        else if (obj instanceof LocalDate)
        {
            result = Types.DATE;
        }
        else if (obj instanceof LocalTime)
        {
            result = Types.TIME;
        }
        else if (obj instanceof LocalDateTime)
        {
            result = Types.TIMESTAMP;
        }
        else if (obj instanceof OffsetTime)
        {
            result = Types.TIME_WITH_TIMEZONE;
        }
        else if (obj instanceof OffsetDateTime)
        {
            result = Types.TIMESTAMP_WITH_TIMEZONE;
        }

        return result;
    }

    /**
     * Returns a fully qualified class name as text. INTEGER, SMALLINT and TINYINT all name
     * Integer, REAL names Float, and DOUBLE and FLOAT name Double. The binary family returns
     * "byte[]", the source-style spelling rather than Class.getName's "[B". NULL, OTHER,
     * JAVA_OBJECT, DISTINCT, ROWID, NCLOB, SQLXML, REF_CURSOR, both timezone codes and any
     * unlisted code return null.
     */
    public static String getSQLTypeClassName(int jdbcType)
    {
        String result = null;

        switch (jdbcType)
        {
            case Types.BIGINT:
            {
                result = "java.lang.Long";
            }
            break;

            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
            {
                result = "java.lang.Integer";
            }
            break;

            case Types.DOUBLE:
            case Types.FLOAT:
            {
                result = "java.lang.Double";
            }
            break;

            case Types.REAL:
            {
                result = "java.lang.Float";
            }
            break;

            case Types.NUMERIC:
            case Types.DECIMAL:
            {
                result = "java.math.BigDecimal";
            }
            break;

            case Types.BIT:
            case Types.BOOLEAN:
            {
                result = "java.lang.Boolean";
            }
            break;

            case Types.CHAR:
            case Types.NCHAR:
            case Types.VARCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.LONGVARCHAR:
            {
                result = "java.lang.String";
            }
            break;

            case Types.DATE:
            {
                result = "java.sql.Date";
            }
            break;

            case Types.TIME:
            {
                result = "java.sql.Time";
            }
            break;

            case Types.TIMESTAMP:
            {
                result = "java.sql.Timestamp";
            }
            break;

            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            {
                result = "byte[]";

            }
            break;

            // These empty cases leave result null, the same answer as the default branch.
            case Types.NULL:
                break;

            case Types.OTHER:
                break;

            case Types.JAVA_OBJECT:
                break;

            case Types.DISTINCT:
                break;

            case Types.STRUCT:
            {
                result = "java.sql.Struct";
            }
            break;

            case Types.ARRAY:
            {
                result = "java.sql.Array";

            }
            break;

            case Types.BLOB:
            {
                result = "java.sql.Blob";
            }
            break;

            case Types.CLOB:
            {
                result = "java.sql.Clob";
            }
            break;

            case Types.REF:
            {
                result = "java.sql.Ref";
            }
            break;

            case Types.DATALINK:
            {
                result = "java.net.URL";
            }
            break;

            case Types.ROWID:
                break;

            case Types.NCLOB:
                break;

            case Types.SQLXML:
                break;

            case Types.REF_CURSOR:
                break;

            case Types.TIME_WITH_TIMEZONE:
                break;

            case Types.TIMESTAMP_WITH_TIMEZONE:
            default:
                break;
        }

        return result;
    }

    public static final long DATE_POSITIVE_INFINITY = 9223372036825200000L;
    public static final long DATE_NEGATIVE_INFINITY = -9223372036832400000L;

    /**
     * Numbers, booleans and characters use their own toString, so Double 1.0 gives "1.0" and Float
     * 1e10f gives "1.0E10". A byte[] is decoded as UTF-8, so {72, 105} gives "Hi". Date and time
     * values use their toString as well. Null returns null. BigDecimal, BigInteger, Instant,
     * OffsetDateTime and any other unlisted class throw SQLDataException.
     */
    public static String getString(Object o) throws SQLException
    {
        String result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof Byte)
        {
            result = ((Byte) o).toString();
        }
        else if (o instanceof Boolean)
        {
            result = ((Boolean) o).toString();
        }
        else if (o instanceof Character)
        {
            result = ((Character) o).toString();
        }
        else if (o instanceof String)
        {
            result = (String) o;
        }
        else if (o instanceof Short)
        {
            result = ((Short) o).toString();
        }
        else if (o instanceof Integer)
        {
            result = ((Integer) o).toString();
        }
        else if (o instanceof Long)
        {
            result = ((Long) o).toString();
        }
        else if (o instanceof Float)
        {
            result = ((Float) o).toString();
        }
        else if (o instanceof Double)
        {
            result = ((Double) o).toString();
        }
        else if (o.getClass().getSimpleName().equals("byte[]"))
        {
            result = new String((byte[]) o, StandardCharsets.UTF_8);
        }
        else if (o instanceof Date)
        {
            result = ((Date) o).toString();
        }
        else if (o instanceof Time)
        {
            result = ((Time) o).toString();
        }
        else if (o instanceof Timestamp)
        {
            result = ((Timestamp) o).toString();
        }
        else if (o instanceof Calendar)
        {
            // Calendar.toString dumps the calendar's internal fields rather than producing a
            // formatted date.
            result = ((Calendar) o).toString();
        }
        else if (o instanceof java.util.Date)
        {
            result = ((java.util.Date) o).toString();
        }
        else if (o instanceof LocalDate)
        {
            result = ((LocalDate) o).toString();
        }
        else if (o instanceof LocalTime)
        {
            result = ((LocalTime) o).toString();
        }
        else if (o instanceof LocalDateTime)
        {
            result = ((LocalDateTime) o).toString();
        }
        else if (o instanceof TibDateTime)
        {
            result = ((TibDateTime) o).toString();
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to String unsupported");
        }

        return result;
    }

    /**
     * Null gives false. Integral types accept only 0 and 1, so Integer 2 throws. Character and
     * String input is lowercased first, so 'N' gives false and "TRUE" gives true, while "2" or ""
     * throws. Float and Double are truncated toward zero by intValue: 0.9 gives 0 and so false,
     * 1.5 gives 1 and so true, -0.5 and NaN both give 0 and so false, and 2.0 throws. Any other
     * class, BigDecimal included, throws.
     */
    public static boolean getBoolean(Object o) throws SQLException
    {
        boolean result = false;

        if (o == null)
        {
            result = false;
        }
        else if (o instanceof Byte)
        {
            // Widening keeps the sign, so Byte -1 fails both tests and throws.
            int tmp = (byte) o;

            if (tmp == 0)
            {
                result = false;
            }
            else if (tmp == 1)
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert Byte value to a boolean");
            }
        }
        else if (o instanceof Boolean)
        {
            result = (boolean) o;
        }
        else if (o instanceof Character)
        {
            char tmp = Character.toLowerCase((char) o);

            if (tmp == '0' || tmp == 'f' || tmp == 'n')
            {
                result = false;
            }
            else if (tmp == '1' || tmp == 't' || tmp == 'y')
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert Character value to a boolean");
            }
        }
        else if (o instanceof String)
        {
            // Trimming first means " yes " or "\tOFF" match the word lists.
            String tmp = ((String) o).trim().toLowerCase();

            if (tmp.equals("0") ||
                tmp.equals("false") ||
                tmp.equals("f") ||
                tmp.equals("no") ||
                tmp.equals("n") ||
                tmp.equals("off"))
            {
                result = false;
            }
            else if (tmp.equals("1") ||
                     tmp.equals("true") ||
                     tmp.equals("t") ||
                     tmp.equals("yes") ||
                     tmp.equals("y") ||
                     tmp.equals("on"))
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert String value to a boolean");
            }
        }
        else if (o instanceof Short)
        {
            if ((short) o == 0)
            {
                result = false;
            }
            else if ((short) o == 1)
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert Short value to a boolean");
            }
        }
        else if (o instanceof Integer)
        {
            if ((int) o == 0)
            {
                result = false;
            }
            else if ((int) o == 1)
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert Integer value to a boolean");
            }
        }
        else if (o instanceof Long)
        {
            if ((long) o == 0L)
            {
                result = false;
            }
            else if ((long) o == 1L)
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert Long value to a boolean");
            }
        }
        else if (o instanceof Float)
        {
            // compared after truncation to int
            if (((Float) o).intValue() == 0)
            {
                result = false;
            }
            else if (((Float) o).intValue() == 1)
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert Float value to a boolean");
            }
        }
        else if (o instanceof Double)
        {
            // compared after truncation to int
            if (((Double) o).intValue() == 0)
            {
                result = false;
            }
            else if (((Double) o).intValue() == 1)
            {
                result = true;
            }
            else
            {
                throw new SQLDataException("Cannot convert Double value to a boolean");
            }
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to a boolean unsupported");
        }

        return result;
    }

    /**
     * Null and false give 0, and true gives 1. Numeric wrappers narrow by Java primitive
     * conversion and wrap without error: Integer 300 gives 44. Float and Double go through int
     * first, so 3.9 gives 3 and 300.5 gives 300 and then 44. Strings, by contrast, must parse
     * within -128..127, so "300" throws SQLDataException.
     */
    public static byte getByte(Object o) throws SQLException
    {
        byte result = 0;

        if (o == null)
        {
            result = 0;
        }
        else if (o instanceof Byte)
        {
            result = (byte) o;
        }
        else if (o instanceof Boolean)
        {
            if ((boolean) o)
            {
                result = 1;
            }
            else
            {
                result = 0;
            }
        }
        else if (o instanceof Character)
        {
            // The char code is narrowed to 8 bits: 'A' (65) gives 65, and U+00E9 (233) gives -23.
            result = (byte) ((char) o);
        }
        else if (o instanceof String)
        {
            try
            {
                // Byte.valueOf accepts an optional sign but no surrounding whitespace or fraction:
                // "+5" gives 5, while " 5" and "5.0" throw.
                result = Byte.valueOf((String) o);
            }
            catch (NumberFormatException e)
            {
                throw new SQLDataException(
                        "Cannot convert String value " + ((String) o) + " to a byte");
            }
        }
        else if (o instanceof Short)
        {
            result = ((Short) o).byteValue();
        }
        else if (o instanceof Integer)
        {
            result = ((Integer) o).byteValue();
        }
        else if (o instanceof Long)
        {
            result = ((Long) o).byteValue();
        }
        else if (o instanceof Float)
        {
            result = ((Float) o).byteValue();
        }
        else if (o instanceof Double)
        {
            result = ((Double) o).byteValue();
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to a byte unsupported");
        }

        return result;
    }

    /**
     * Follows the same scheme as getByte at 16 bits. Integer 70000 wraps to 4464, Double 40000.7
     * truncates to 40000 and then wraps to -25536, and char U+FFFF gives -1. A String must fit
     * -32768..32767 or the call throws.
     */
    public static short getShort(Object o) throws SQLException
    {
        short result = 0;

        if (o == null)
        {
            result = 0;
        }
        else if (o instanceof Byte)
        {
            result = ((Byte) o).shortValue();
        }
        else if (o instanceof Boolean)
        {
            if ((boolean) o)
            {
                result = 1;
            }
            else
            {
                result = 0;
            }
        }
        else if (o instanceof Character)
        {
            result = (short) ((char) o);
        }
        else if (o instanceof String)
        {
            try
            {
                result = Short.parseShort((String) o);
            }
            catch (NumberFormatException e)
            {
                throw new SQLDataException(
                        "Cannot convert String value " + ((String) o) + " to a short");
            }
        }
        else if (o instanceof Short)
        {
            result = (short) o;
        }
        else if (o instanceof Integer)
        {
            result = ((Integer) o).shortValue();
        }
        else if (o instanceof Long)
        {
            result = ((Long) o).shortValue();
        }
        else if (o instanceof Float)
        {
            result = ((Float) o).shortValue();
        }
        else if (o instanceof Double)
        {
            result = ((Double) o).shortValue();
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to a short unsupported");
        }

        return result;
    }

    /**
     * Follows the same scheme at 32 bits. Long 4,294,967,297 wraps to 1. Floating input truncates
     * and saturates instead of wrapping: 2.99 gives 2, -2.99 gives -2, 1e10 gives 2,147,483,647,
     * and NaN gives 0. Integer.parseInt rejects "12.0" and " 12".
     */
    public static int getInt(Object o) throws SQLException
    {
        int result = 0;

        if (o == null)
        {
            result = 0;
        }
        else if (o instanceof Byte)
        {
            result = ((Byte) o).intValue();
        }
        else if (o instanceof Boolean)
        {
            if ((boolean) o)
            {
                result = 1;
            }
            else
            {
                result = 0;
            }
        }
        else if (o instanceof Character)
        {
            result = (int) ((char) o);
        }
        else if (o instanceof String)
        {
            try
            {
                result = Integer.parseInt((String) o);
            }
            catch (NumberFormatException e)
            {
                throw new SQLDataException(
                        "Cannot convert String value " + ((String) o) + " to an int");
            }
        }
        else if (o instanceof Short)
        {
            result = ((Short) o).intValue();
        }
        else if (o instanceof Integer)
        {
            result = (int) o;
        }
        else if (o instanceof Long)
        {
            result = ((Long) o).intValue();
        }
        else if (o instanceof Float)
        {
            result = ((Float) o).intValue();
        }
        else if (o instanceof Double)
        {
            result = ((Double) o).intValue();
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to an int unsupported");
        }

        return result;
    }

    /**
     * Exact for every integral type and char. Floating input truncates toward zero and saturates,
     * so 9.99 gives 9 and 1e19 gives Long.MAX_VALUE. Long.parseLong rejects "9223372036854775808"
     * as out of range.
     */
    public static long getLong(Object o) throws SQLException
    {
        long result = 0L;

        if (o == null)
        {
            result = 0L;
        }
        else if (o instanceof Byte)
        {
            result = ((Byte) o).longValue();
        }
        else if (o instanceof Boolean)
        {
            if ((boolean) o)
            {
                result = 1L;
            }
            else
            {
                result = 0L;
            }
        }
        else if (o instanceof Character)
        {
            result = (long) ((char) o);
        }
        else if (o instanceof String)
        {
            String s = (String) o;

            try
            {
                result = Long.parseLong((String) o);
            }
            catch (NumberFormatException e)
            {
                throw new SQLDataException(
                        "Cannot convert String value " + s + " to a long");
            }
        }
        else if (o instanceof Short)
        {
            result = ((Short) o).longValue();
        }
        else if (o instanceof Integer)
        {
            result = ((Integer) o).longValue();
        }
        else if (o instanceof Long)
        {
            result = (long) o;
        }
        else if (o instanceof Float)
        {
            result = ((Float) o).longValue();
        }
        else if (o instanceof Double)
        {
            result = ((Double) o).longValue();
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to a long unsupported");
        }

        return result;
    }

    /**
     * Integral input can round when widened: Integer 16,777,217 becomes 16,777,216f. Double
     * narrows to the nearest float, so 1e40 becomes Infinity. Float.parseFloat ignores surrounding
     * whitespace and accepts "NaN", "Infinity" and exponents such as "1e3". As a result,
     * getFloat(" 1.5 ") succeeds while getInt(" 1 ") throws.
     */
    public static float getFloat(Object o) throws SQLException
    {
        float result = 0.0f;

        if (o == null)
        {
            result = 0.0f;
        }
        else if (o instanceof Byte)
        {
            result = ((Byte) o).floatValue();
        }
        else if (o instanceof Boolean)
        {
            if ((boolean) o)
            {
                result = 1f;
            }
            else
            {
                result = 0f;
            }
        }
        else if (o instanceof Character)
        {
            result = (float) ((char) o);
        }
        else if (o instanceof String)
        {
            String s = (String) o;
            try
            {
                result = Float.parseFloat((String) o);
            }
            catch (NumberFormatException e)
            {
                throw new SQLDataException(
                        "Cannot convert String value " + s + " to a float");
            }
        }
        else if (o instanceof Short)
        {
            result = ((Short) o).floatValue();
        }
        else if (o instanceof Integer)
        {
            result = ((Integer) o).floatValue();
        }
        else if (o instanceof Long)
        {
            result = ((Long) o).floatValue();
        }
        else if (o instanceof Float)
        {
            result = (float) o;
        }
        else if (o instanceof Double)
        {
            result = ((Double) o).floatValue();
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to a float unsupported");
        }

        return result;
    }

    /**
     * Widening is exact for every input type except Long beyond 2^53: 9,007,199,254,740,993
     * becomes 9,007,199,254,740,992. Float widens exactly, so 0.1f shows as 0.10000000149011612.
     * Strings parse as in getFloat.
     */
    public static double getDouble(Object o) throws SQLException
    {
        double result = 0.0d;

        if (o == null)
        {
            result = 0.0d;
        }
        else if (o instanceof Byte)
        {
            result = ((Byte) o).doubleValue();
        }
        else if (o instanceof Boolean)
        {
            if ((boolean) o)
            {
                result = 1.0d;
            }
            else
            {
                result = 0.0d;
            }
        }
        else if (o instanceof Character)
        {
            result = (double) ((char) o);
        }
        else if (o instanceof String)
        {
            String s = (String) o;

            try
            {
                result = Double.parseDouble((String) o);
            }
            catch (NumberFormatException e)
            {
                throw new SQLDataException(
                        "Cannot convert String value " + s + " to a double");
            }
        }
        else if (o instanceof Short)
        {
            result = ((Short) o).doubleValue();
        }
        else if (o instanceof Integer)
        {
            result = ((Integer) o).doubleValue();
        }
        else if (o instanceof Long)
        {
            result = ((Long) o).doubleValue();
        }
        else if (o instanceof Float)
        {
            result = ((Float) o).doubleValue();
        }
        else if (o instanceof Double)
        {
            result = (double) o;
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to a double unsupported");
        }

        return result;
    }

    /**
     * Encodes primitives at fixed width in ByteBuffer's default big-endian order: Short 258 gives
     * {0x01, 0x02}, Integer 1 gives {0, 0, 0, 1}, true gives {1}, and a Double gives its 8
     * IEEE-754 bytes. A Character yields two UTF-16 bytes, so 'A' gives {0x00, 0x41}, while the
     * String "A" is UTF-8 and gives {0x41}. A byte[] comes back as the same array reference. Date
     * and time values throw.
     */
    public static byte[] getBytes(Object o) throws SQLException
    {
        byte[] result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof Byte)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Byte.BYTES);
            buffer.put((Byte) o);
            // array() returns the whole backing array regardless of the buffer position, so no
            // flip is needed after put.
            result = buffer.array();
        }
        else if (o instanceof Boolean)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Byte.BYTES);
            buffer.put((byte) ((boolean) o ? 1 : 0));
            result = buffer.array();
        }
        else if (o instanceof Short)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Short.BYTES);
            buffer.putShort((short) o);
            result = buffer.array();
        }
        else if (o instanceof Integer)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
            buffer.putInt((int) o);
            result = buffer.array();
        }
        else if (o instanceof Long)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
            buffer.putLong((long) o);
            result = buffer.array();
        }
        else if (o instanceof Float)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Float.BYTES);
            buffer.putFloat((float) o);
            result = buffer.array();
        }
        else if (o instanceof Double)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Double.BYTES);
            buffer.putDouble((double) o);
            result = buffer.array();
        }
        else if (o instanceof Character)
        {
            ByteBuffer buffer = ByteBuffer.allocate(Character.BYTES);
            buffer.putChar((char) o);
            result = buffer.array();
        }
        else if (o instanceof String)
        {
            result = ((String) o).getBytes(StandardCharsets.UTF_8);
        }
        else if (o.getClass().getSimpleName().equals("byte[]"))
        {
            result = (byte[]) o;
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to a byte array unsupported");
        }

        return result;
    }

    /**
     * Keeps the full millisecond value, so the time of day is not cut off: a Timestamp at 10:15:30
     * yields a Date whose getTime still includes 10:15:30. A Long is taken as epoch milliseconds.
     * Calendar and java.util.Date contribute their instant, and LocalDate and LocalDateTime are
     * pinned in UTC. LocalTime, Instant and other classes throw.
     */
    public static Date getDate(Object o) throws SQLException
    {
        Date result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof String)
        {
            try
            {
                // getTimestamp(String) returns null only for null text, so a non-null string
                // either yields an instant or throws. The catch replaces that exception with one
                // naming java.sql.Date.
                Timestamp timestamp = getTimestamp((String) o);

                if (timestamp != null)
                {
                    result = new Date(timestamp.getTime());
                }
            }
            catch (SQLDataException e)
            {
                throw new SQLDataException(
                        "Cannot convert String " + ((String) o) + " to java.sql.Date");
            }
        }
        else if (o instanceof Long)
        {
            long t = (long) o;

            result = new Date(t);
        }
        else if (o instanceof Date)
        {
            result = (Date) o;
        }
        else if (o instanceof Timestamp)
        {
            // Timestamp.getTime includes whole milliseconds of the nanosecond field, but any
            // digits below one millisecond are lost in the Date.
            long ts = ((Timestamp) o).getTime();

            result = new Date(ts);
        }
        else if (o instanceof TibDateTime)
        {
            try
            {
                // toMillis may throw DataGridOutOfRangeException, which is reported as
                // SQLDataException so the method's only checked failure type stays SQLException.
                long ts = ((TibDateTime) o).toMillis();

                result = new Date(ts);
            }
            catch (DataGridOutOfRangeException e)
            {
                throw new SQLDataException(
                        "Conversion of " + o.getClass().getSimpleName() +
                        " to java.sql.Date failed due to out of range milliseconds");
            }
        }
        else if (o instanceof Calendar)
        {
            long ts = ((Calendar) o).getTimeInMillis();

            result = new Date(ts);
        }
        else if (o instanceof java.util.Date)
        {
            long ts = ((java.util.Date) o).toInstant().toEpochMilli();

            result = new Date(ts);
        }
        else if (o instanceof LocalDate)
        {
            // Midnight is taken in UTC, so 1970-01-02 gives 86,400,000 ms.
            long ts = ((LocalDate) o).atStartOfDay(UTC_ZONE_ID).toInstant().toEpochMilli();

            result = new Date(ts);
        }
        else if (o instanceof LocalDateTime)
        {
            long ts = ((LocalDateTime) o).atZone(UTC_ZONE_ID).toInstant().toEpochMilli();

            result = new Date(ts);
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.Date unsupported");
        }

        return result;
    }

    public static Date getDate(Object o, Calendar cal) throws SQLException
    {
        Date result = null;

        if (o != null)
        {
            long t = 0;
            // Null input, or a null result from the one-argument form, leaves the answer null. For
            // example, LocalDate 1970-01-02 gives 86,400,000, and a UTC-05:00 calendar has offset
            // -18,000,000, giving 104,400,000.
            Date withoutCal = getDate(o);

            if (withoutCal != null)
            {
                t = withoutCal.getTime();

                int offset = 0;

                if (cal != null)
                {
                    // Same shift as in getTimestamp(Object, Calendar): the offset at t is
                    // subtracted, and a null calendar subtracts nothing.
                    offset = cal.getTimeZone().getOffset(t);
                }

                result = new Date(t - offset);
            }
        }

        return result;
    }

    /**
     * Like getDate, keeps the whole millisecond value, so a Time built from a Timestamp on
     * 2007-12-03 still carries that date in getTime. LocalTime goes through Time.valueOf, which
     * uses the JVM default zone on 1970-01-01 and drops nanoseconds, whereas LocalDateTime is
     * pinned in UTC. LocalDate is not accepted here and throws.
     */
    public static Time getTime(Object o) throws SQLException
    {
        Time result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof String)
        {
            try
            {
                Timestamp timestamp = getTimestamp((String) o);

                if (timestamp != null)
                {
                    result = new Time(timestamp.getTime());
                }
            }
            catch (SQLDataException e)
            {
                throw new SQLDataException(
                        "Cannot convert String " + ((String) o) + " to java.sql.Time");
            }
        }
        else if (o instanceof Long)
        {
            long t = (long) o;

            result = new Time(t);
        }
        else if (o instanceof Time)
        {
            result = (Time) o;
        }
        else if (o instanceof Timestamp)
        {
            long ts = ((Timestamp) o).getTime();

            result = new Time(ts);
        }
        else if (o instanceof TibDateTime)
        {
            try
            {
                long ts = ((TibDateTime) o).toMillis();

                result = new Time(ts);
            }
            catch (DataGridOutOfRangeException e)
            {
                throw new SQLDataException(
                        "Conversion of " + o.getClass().getSimpleName() +
                        " to java.sql.Time failed due to out of range milliseconds");
            }
        }
        else if (o instanceof Calendar)
        {
            long ts = ((Calendar) o).getTimeInMillis();

            result = new Time(ts);
        }
        else if (o instanceof java.util.Date)
        {
            long ts = ((java.util.Date) o).getTime();

            result = new Time(ts);
        }
        else if (o instanceof LocalTime)
        {
            result = Time.valueOf((LocalTime) o);
        }
        else if (o instanceof LocalDateTime)
        {
            long ts = ((LocalDateTime) o).atZone(UTC_ZONE_ID).toInstant().toEpochMilli();

            result = new Time(ts);
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.Time unsupported");
        }

        return result;
    }

    public static Time getTime(Object o, Calendar cal) throws SQLException
    {
        Time result = null;

        if (o != null)
        {
            long t = 0;
            // The offset comes from the calendar zone at t, so daylight saving matters: a zone at
            // +01:00 in winter and +02:00 in summer subtracts 3,600,000 or 7,200,000 depending on
            // the date in t.
            Time withoutCal = getTime(o);

            if (withoutCal != null)
            {
                t = withoutCal.getTime();

                int offset = 0;

                if (cal != null)
                {
                    offset = cal.getTimeZone().getOffset(t);
                }

                result = new Time(t - offset);
            }
        }

        return result;
    }

    /**
     * Tries the parsers in the order shown, keeps the first success and silently discards each
     * failure. Null text returns null, and text no parser accepts throws SQLDataException. Instant
     * and offset-bearing text fix their own instant. LocalDateTime, space-separated, date-only and
     * time-only forms go through Timestamp.valueOf in the JVM default zone, so the same text can
     * give different instants on JVMs set to different zones.
     */
    public static Timestamp getTimestamp(String str) throws SQLDataException
    {
        Timestamp result = null;

        if (str == null)
        {
            result = null;
        }
        else
        {
            // 2007-12-03T10:15:30.00Z - Instant
            try
            {
                Instant instant = Instant.parse(str);

                result = Timestamp.from(instant);
            }
            catch (DateTimeParseException e)
            {
            }

            // 2011-12-03T10:15:30+01:00[Europe/Paris] - ZonedDateTime
            if (result == null)
            {
                try
                {
                    // ISO_DATE_TIME accepts an optional offset or zone, but a ZonedDateTime needs
                    // one, so offset-less text fails here and moves on. For example,
                    // "2011-12-03T10:15:30+01:00" gives 09:15:30Z.
                    ZonedDateTime zdt = ZonedDateTime.parse(str, DateTimeFormatter.ISO_DATE_TIME);

                    result = Timestamp.from(zdt.toInstant());
                }
                catch (DateTimeParseException e)
                {
                }
            }

            // 2007-12-03T10:15:30 - LocalDateTime
            if (result == null)
            {
                try
                {
                    // Reached by offset-less ISO text such as "2007-12-03T10:15:30.123456789". All
                    // nine fractional digits survive in the Timestamp's nanos.
                    LocalDateTime ldt = LocalDateTime.parse(str, DateTimeFormatter.ISO_DATE_TIME);

                    result = Timestamp.valueOf(ldt);
                }
                catch (DateTimeParseException e)
                {
                }
            }

            // 2007-12-03 10:15:30.10 - yyyy-mm-dd hh:mm:ss[.fffffffff]
            if (result == null)
            {
                try
                {
                    // Needs a space between date and time and allows up to nine fractional digits,
                    // so "2007-12-03 10:15:30.1" gives nanos 100,000,000. Any other shape throws
                    // IllegalArgumentException and moves on to the next form.
                    result = Timestamp.valueOf(str);
                }
                catch (IllegalArgumentException e)
                {
                }
            }

            // 2007-12-03 - LocalDate at 00:00:00
            if (result == null)
            {
                // Date.valueOf, the last fallback, accepts one-digit month and day, so "2007-1-3"
                // gives 2007-01-03 where both ISO formatters fail. Any offset parsed by the ISO
                // formatters is dropped because only the LocalDate is kept, so "2007-12-03+01:00"
                // gives local midnight of 2007-12-03.
                LocalDate ld = null;

                try
                {
                    // 2007-12-03 or 2007-12-03+01:00
                    ld = LocalDate.parse(str, DateTimeFormatter.ISO_DATE);
                }
                catch (DateTimeParseException e)
                {
                    try
                    {
                        ld = LocalDate.parse(str, DateTimeFormatter.BASIC_ISO_DATE);  // 20071203 or 20071203+0100.
                    }
                    catch (DateTimeParseException e2)
                    {
                        try
                        {
                            ld = Date.valueOf(str).toLocalDate();
                        }
                        catch (IllegalArgumentException e3)
                        {
                        }
                    }
                }

                if (ld != null)
                {
                    result = Timestamp.valueOf(ld.atStartOfDay());
                }
            }

            // 13:56:00 - LocalTime + LocalDate 1970-01-01
            if (result == null)
            {
                try
                {
                    // ISO_TIME also takes "13:56" and "13:56:00.5", and any offset is dropped. The
                    // time is placed on 1970-01-01 in the default zone, so "00:00" on a UTC+01:00
                    // JVM gives getTime -3,600,000.
                    LocalTime lt = LocalTime.parse(str, DateTimeFormatter.ISO_TIME);

                    result = Timestamp.valueOf(lt.atDate(LocalDate.ofEpochDay(0)));
                }
                catch (DateTimeParseException e)
                {
                }
            }

            if (result == null)
            {
                throw new SQLDataException(
                        "Cannot convert String " + str + " to java.sql.Timestamp");
            }
        }

        return result;
    }

    /**
     * A Long is epoch milliseconds. Date, Time, Calendar and java.util.Date become a new Timestamp
     * at the same milliseconds, and a Timestamp is returned as is. LocalDate and LocalTime use
     * Timestamp.valueOf in the default zone, while LocalDateTime is pinned in UTC, so
     * 1970-01-01T00:00 gives 0 but LocalDate 1970-01-01 gives 0 only when the default zone is UTC.
     * Instant, ZonedDateTime and OffsetDateTime throw.
     */
    public static Timestamp getTimestamp(Object o) throws SQLException
    {
        Timestamp result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof String)
        {
            result = getTimestamp((String) o);
        }
        else if (o instanceof Long)
        {
            long t = (long) o;

            result = new Timestamp(t);
        }
        else if (o instanceof TibDateTime)
        {
            TibDateTime tibDateTime = (TibDateTime) o;
            // Whole seconds become milliseconds and setNanos then replaces the fraction: seconds 1
            // with nanos 500,000,123 gives getTime 1,500 and getNanos 500,000,123. setNanos throws
            // IllegalArgumentException outside 0..999,999,999.
            long ts = (tibDateTime.getSeconds() * 1000L);
            int nanos = (int) tibDateTime.getNanoseconds();

            result = new Timestamp(ts);
            result.setNanos(nanos);
        }
        else if (o instanceof Date)
        {
            Date date = (Date) o;

            result = new Timestamp(date.getTime());
        }
        else if (o instanceof Time)
        {
            Time time = (Time) o;

            result = new Timestamp(time.getTime());
        }
        else if (o instanceof Timestamp)
        {
            result = (Timestamp) o;
        }
        else if (o instanceof Calendar)
        {
            Calendar cal = (Calendar) o;

            result = new Timestamp(cal.getTimeInMillis());
        }
        else if (o instanceof java.util.Date)
        {
            java.util.Date date = (java.util.Date) o;

            result = new Timestamp(date.getTime());
        }
        else if (o instanceof LocalDate)
        {
            LocalDate ld = (LocalDate) o;

            result = Timestamp.valueOf(ld.atStartOfDay());
        }
        else if (o instanceof LocalDateTime)
        {
            LocalDateTime ldt = (LocalDateTime) o;

            result = new Timestamp(ldt.atZone(UTC_ZONE_ID).toInstant().toEpochMilli());
        }
        else if (o instanceof LocalTime)
        {
            LocalTime lt = (LocalTime) o;

            result = Timestamp.valueOf(lt.atDate(LocalDate.ofEpochDay(0)));
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.Timestamp unsupported");
        }

        return result;
    }

    public static Timestamp getTimestamp(Object o, Calendar cal) throws SQLException
    {
        Timestamp result = null;

        if (o != null)
        {
            long t = 0;
            Timestamp withoutCal = getTimestamp(o);

            if (withoutCal != null)
            {
                t = withoutCal.getTime();

                int offset = 0;

                // The calendar zone's offset at t is subtracted. For example, t = 3,600,000 with a
                // UTC+01:00 calendar gives 0. A null calendar leaves t unchanged.
                if (cal != null)
                {
                    offset = cal.getTimeZone().getOffset(t);
                }

                result = new Timestamp(t - offset);
                // new Timestamp(long) keeps only whole milliseconds, so copying the original nanos
                // restores sub-millisecond digits: 123,456,789 would otherwise read back as
                // 123,000,000.
                result.setNanos(withoutCal.getNanos());
            }
        }

        return result;
    }

    /**
     * A byte[] or any Blob is wrapped in a new SerialBlob, and String or other classes throw.
     * Failures from the SerialBlob constructors are SerialException, a SQLException subclass, and
     * propagate to the caller.
     */
    public static Blob getBlob(Object o) throws SQLException
    {
        javax.sql.rowset.serial.SerialBlob result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o.getClass().getSimpleName().equals("byte[]"))
        {
            byte[] bytes = (byte[]) o;

            result = new javax.sql.rowset.serial.SerialBlob(bytes);
        }
        else if (o instanceof Blob)
        {
            result = new javax.sql.rowset.serial.SerialBlob((Blob) o);
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.Blob unsupported");
        }

        return result;
    }

    /**
     * Returns a TibDateTime as a Timestamp, and any other value unchanged unless its runtime class
     * is directly in java.math, java.net, java.sql (other than Date, Time, Timestamp) or java.time
     * (other than LocalDate, LocalTime, LocalDateTime). The test uses the exact package name, so
     * classes in other packages pass, including implementations of java.sql interfaces.
     */
    public static Object getObject(Object o) throws SQLException
    {
        // TibDateTime is converted through getTimestamp(Object), which keeps its nanosecond
        // fraction. Its own package is none of the rejected ones, so the converted value passes
        // the check below.
        Object result = (o instanceof TibDateTime) ? getTimestamp(o) : o;
        boolean bad = false;

        // Class.getPackage returns null for array classes, so a byte[] skips the check and is
        // returned unchanged. BigDecimal (java.math) and Instant (java.time) throw, while String
        // and Long pass.
        if (o != null && o.getClass().getPackage() != null)
        {
            if (o.getClass().getPackage().getName().equals("java.math"))
            {
                bad = true;
            }
            else if (o.getClass().getPackage().getName().equals("java.sql"))
            {
                if (!(o instanceof Date) && !(o instanceof Time) && !(o instanceof Timestamp))
                {
                    bad = true;
                }
            }
            else if (o.getClass().getPackage().getName().equals("java.net"))
            {
                bad = true;
            }
            else if (o.getClass().getPackage().getName().equals("java.time"))
            {
                if (!(o instanceof LocalTime) && !(o instanceof LocalDate) && !(o instanceof LocalDateTime))
                {
                    bad = true;
                }
            }
        }

        if (bad)
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to Object unsupported");
        }

        return result;
    }

    /**
     * Encodes as UTF-8, so characters outside ASCII become several bytes: "é" gives 0xC3 0xA9. A
     * byte[] makes a round trip through a String, so valid UTF-8 comes back unchanged but
     * malformed input is replaced: {0xFF} becomes {0xEF, 0xBF, 0xBD}.
     */
    public static InputStream getAsciiStream(Object o) throws SQLException
    {
        ByteArrayInputStream result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof Character)
        {
            result = new ByteArrayInputStream(((Character) o).toString().getBytes(StandardCharsets.UTF_8));
        }
        else if (o instanceof String)
        {
            result = new ByteArrayInputStream(((String) o).getBytes(StandardCharsets.UTF_8));
        }
        else if (o.getClass().getSimpleName().equals("byte[]"))
        {
            String tmp = new String((byte[]) o, StandardCharsets.UTF_8);

            result = new ByteArrayInputStream(tmp.getBytes(StandardCharsets.UTF_8));
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to ASCII stream unsupported");
        }

        return result;
    }

    /**
     * Accepts only byte[], so Strings and Characters throw here, unlike getAsciiStream.
     * ByteArrayInputStream reads the given array directly, so later writes to it show up in bytes
     * not yet read.
     */
    public static InputStream getBinaryStream(Object o) throws SQLException
    {
        ByteArrayInputStream result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o.getClass().getSimpleName().equals("byte[]"))
        {
            result = new ByteArrayInputStream((byte[]) o);
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to binary stream unsupported");
        }

        return result;
    }

    /**
     * Characters and Strings are read as chars directly. A byte[] is decoded as UTF-8 by
     * InputStreamReader during reading, not up front.
     */
    public static Reader getCharacterStream(Object o) throws SQLException
    {
        Reader result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof Character)
        {
            result = new CharArrayReader(((Character) o).toString().toCharArray());
        }
        else if (o instanceof String)
        {
            result = new StringReader((String) o);
        }
        else if (o.getClass().getSimpleName().equals("byte[]"))
        {
            ByteArrayInputStream bais = new ByteArrayInputStream((byte[]) o);

            result = new InputStreamReader(bais, StandardCharsets.UTF_8);
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to Reader object unsupported");
        }

        return result;
    }

    /**
     * Only existing Clob values pass; text is not wrapped and throws. An NClob passes too, because
     * NClob extends Clob.
     */
    public static Clob getClob(Object o) throws SQLException
    {
        Clob result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof Clob)
        {
            result = (Clob) o;
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.Clob unsupported");
        }

        return result;
    }

    /**
     * Pass-through only: a value that is not already an NClob, including a plain Clob or a String,
     * throws.
     */
    public static NClob getNClob(Object o) throws SQLException
    {
        NClob result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof NClob)
        {
            result = (NClob) o;
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.NClob unsupported");
        }

        return result;
    }

    /**
     * Pass-through only: a value that is not already a Ref throws.
     */
    public static Ref getRef(Object o) throws SQLException
    {
        Ref result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof Ref)
        {
            result = (java.sql.Ref) o;
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.Ref unsupported");
        }

        return result;
    }

    /**
     * Pass-through only: a value that is not already a RowId throws.
     */
    public static RowId getRowId(Object o) throws SQLException
    {
        RowId result = null;

        if (o == null)
        {
            result = null;
        }
        else if (o instanceof RowId)
        {
            result = (java.sql.RowId) o;
        }
        else
        {
            throw new SQLDataException(
                    "Conversion of " + o.getClass().getSimpleName() + " to java.sql.RowId unsupported");
        }

        return result;
    }
}
