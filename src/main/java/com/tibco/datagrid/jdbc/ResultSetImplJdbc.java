/*
 * A forward-only, read-only JDBC ResultSet over a list of JdbcRow objects handed in already built.
 * next() walks that list by index, closing the row it leaves. Each typed getter first checks that
 * a row is current, lets that JdbcRow do the conversion, and then records the column's null state
 * for wasNull(). Label getters turn a name into a 1-based index through a case-insensitive map
 * built in the constructor, then call the index getter. Nulling jdbcDBMetadataRef in close() marks
 * the set closed, and checkResultSet also treats a closed or unreachable connection as closed.
 */
package com.tibco.datagrid.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

class ResultSetImplJdbc extends AbstractResultSet implements ResultSet {
    /**
     * Non-null until close(). Its null is the closed marker that close() and isClosed() test, and
     * it supplies the Connection whose state isClosed() also checks.
     */
    protected DatabaseMetaDataImpl jdbcDBMetadataRef;

    // constants
    protected int rsjFetchDirection = ResultSet.FETCH_FORWARD;
    /**
     * None of these four is reassigned in this class. The matching getters just return them, and
     * setFetchDirection accepts only FETCH_FORWARD.
     */
    protected int rsjType = ResultSet.TYPE_FORWARD_ONLY;
    protected int rsjConcurrency = ResultSet.CONCUR_READ_ONLY;
    protected int rsjHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;

    /**
     * Parallel to rsjColumnTypes: array slot i describes JDBC column i + 1. columnNames must be
     * non-null because its length sets rsjColumnCount.
     */
    protected String[] rsjColumnNames;
    protected Integer[] rsjColumnTypes;
    protected ArrayList<ResultSetMetaDataImpl.ColumnMetaData> rsjMetadata;
    /**
     * Held by reference, so close() clears the very list the caller passed in.
     */
    protected ArrayList<JdbcRow> rsjRows;
    protected int rsjColumnCount = 0;
    /**
     * Written by each getter from columnIsNULL on the column it just read. wasNull() returns it.
     */
    protected boolean rsjLastValueNull = false;
    protected ArrayList<String> rsjColumnLabels;
    protected Map<String, Integer> rsjLabelToIndex;

    // cursor coordinates
    protected JdbcRow rsjCurrentRow;
    /**
     * Both flags false means the cursor is on a row. Before-first ends at the first next() call,
     * or when isBeforeFirst() finds no rows. After-last starts when next() runs past the end.
     */
    protected boolean rsjCursorBeforeFirst = true;
    protected boolean rsjCursorAfterLast = false;
    /**
     * Counts the rows next() has handed out. It is both the 1-based number of the current row and
     * the 0-based index of the row to fetch next. For example, after two successful next() calls
     * it is 2: rows 0 and 1 have been visited, and index 2 comes next.
     */
    protected int rsjRowCount = 0;

    /**
     * The metadata reference is required; the arrays and lists are stored as given, not copied. A
     * null column name throws NullPointerException inside the lowercasing comparator when it is
     * put into the map.
     */
    ResultSetImplJdbc(DatabaseMetaDataImpl jdbcDBMetadataRef, String[] columnNames, Integer[] columnTypes,
                      ArrayList<ResultSetMetaDataImpl.ColumnMetaData> metadata, ArrayList<JdbcRow> rows) throws SQLException {
        if (jdbcDBMetadataRef == null) {
            throw new SQLDataException("Missing JDBC DatabaseMetaData parameter.");
        }
        this.jdbcDBMetadataRef = jdbcDBMetadataRef;
        this.rsjColumnNames = columnNames;
        this.rsjColumnTypes = columnTypes;
        this.rsjMetadata = metadata;
        this.rsjRows = rows;
        this.rsjColumnCount = this.rsjColumnNames.length;

        this.rsjColumnLabels = new ArrayList<String>();
        // Lowercasing uses the default locale. Names that differ only in case count as one key,
        // and so do exact duplicates. A repeated label resolves to its leftmost column.
        this.rsjLabelToIndex = new TreeMap<String, Integer>(new Comparator<String>() {
            @Override
            public int compare(String columnLabelOne, String columnLabelTwo) {
                return columnLabelOne.toLowerCase().compareTo(columnLabelTwo.toLowerCase());
            }
        });

        String lbl;
        // The stored index is i + 1 because JDBC columns are 1-based. With names {ID, Name, id},
        // the labels list keeps all three, while the map keeps ID→1 and drops the later id.
        for (int i = 0; i < this.rsjColumnCount; i++) {
            lbl = this.rsjColumnNames[i];
            this.rsjColumnLabels.add(lbl);
            this.rsjLabelToIndex.putIfAbsent(lbl, i + 1);
        }
    }

    /**
     * Once the cursor is after last, this returns false without touching anything, so repeated
     * calls past the end stay false. With two rows the calls return true (count 1), true (count
     * 2), then false, and that last call sets after-last.
     */
    public boolean next() throws SQLException {
        checkResultSet();
        boolean result = false;
        if (!rsjCursorAfterLast) {
            // The row being left is closed before the next one is fetched, so its values can't be
            // read after advancing. This is also why isLast() and checkPosition() see a null row
            // once the end is passed.
            if (rsjCurrentRow != null) {
                rsjCurrentRow.close();
                rsjCurrentRow = null;
            }
            // A null row list acts like an empty one: the first next() goes straight to
            // after-last.
            if (rsjRows != null && rsjRowCount < rsjRows.size()) {
                rsjCurrentRow = this.rsjRows.get(rsjRowCount);
                result = true;
                rsjRowCount++;
                if (rsjCursorBeforeFirst) {
                    rsjCursorBeforeFirst = false;
                }
            } else {
                // set cursor to "after_last"
                rsjCursorAfterLast = true;
                // This covers a set with no rows, where the very first next() fails and
                // before-first must still be cleared.
                rsjCursorBeforeFirst = false;
            }
        }
        return result;
    }

    /**
     * release all resources, set references to null
     * for garbage collection
     */
    public void close() throws SQLException {
        // already closed
        if (jdbcDBMetadataRef == null) {
            return;
        }

        // release resources
        if (rsjColumnLabels != null) {
            this.rsjColumnLabels.clear();
            this.rsjColumnLabels = null;
        }

        if (rsjLabelToIndex != null) {
            this.rsjLabelToIndex.clear();
            this.rsjLabelToIndex = null;
        }

        rsjColumnNames = null;
        rsjColumnTypes = null;

        if (rsjMetadata != null) {
            this.rsjMetadata.clear();
            this.rsjMetadata = null;
        }

        // The current row sits at index rsjRowCount - 1. Earlier rows were closed by next(), so
        // the loop below starts at rsjRowCount and covers only rows never reached.
        if (rsjCurrentRow != null) {
            this.rsjCurrentRow.close();
            this.rsjCurrentRow = null;
        }

        if (rsjRows != null) {
            int rowSize = this.rsjRows.size();
            if (this.rsjRowCount < rowSize) {
                // close remaining rows
                JdbcRow jdbcRow = null;
                for (int i = this.rsjRowCount; i < rowSize; ++i) {
                    jdbcRow = this.rsjRows.get(i);
                    if (jdbcRow != null) {
                        jdbcRow.close();
                        jdbcRow = null;
                    }
                }
            }
            this.rsjRows.clear();
            this.rsjRows = null;
        }

        // Cleared last. From here isClosed() is true, and every method that calls checkResultSet
        // throws.
        jdbcDBMetadataRef = null;
    }

    /**
     * Reports closed if close() ran, or if the connection from the metadata is null, closed, or
     * getConnection() throws. So closing the connection makes every checked call on this set fail
     * even though close() was never called.
     */
    public boolean isClosed() throws SQLException {
        boolean result = false;
        if (jdbcDBMetadataRef == null) {
            result = true;
        } else {
            Connection conn = null;
            try { conn = jdbcDBMetadataRef.getConnection(); } catch (SQLException e) { /* throws once closed */ }
            if (conn == null || conn.isClosed()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reflects only the most recent getter and is false before any getter runs. No closed check is
     * made here.
     */
    public boolean wasNull() throws SQLException {
        return rsjLastValueNull;
    }

    /**
     * This is the pattern for every index getter below. checkPosition throws unless a row is
     * current, the JdbcRow converts the value, then the null flag is taken from the same column.
     * No range check on columnIndex happens at this level.
     */
    public String getString(int columnIndex) throws SQLException {
        checkPosition();
        String result = this.rsjCurrentRow.getString(columnIndex);
        // The flag is set only after a successful read. If the read throws, wasNull() keeps the
        // value from the previous getter.
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public boolean getBoolean(int columnIndex) throws SQLException {
        checkPosition();
        boolean result = rsjCurrentRow.getBoolean(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public byte getByte(int columnIndex) throws SQLException {
        checkPosition();
        byte result = rsjCurrentRow.getByte(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public short getShort(int columnIndex) throws SQLException {
        checkPosition();
        short result = rsjCurrentRow.getShort(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public int getInt(int columnIndex) throws SQLException {
        checkPosition();
        int result = rsjCurrentRow.getInt(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public long getLong(int columnIndex) throws SQLException {
        checkPosition();
        long result = rsjCurrentRow.getLong(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public float getFloat(int columnIndex) throws SQLException {
        checkPosition();
        float result = rsjCurrentRow.getFloat(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public double getDouble(int columnIndex) throws SQLException {
        checkPosition();
        double result = rsjCurrentRow.getDouble(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public byte[] getBytes(int columnIndex) throws SQLException {
        checkPosition();
        byte[] result;
        result = rsjCurrentRow.getBytes(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Date getDate(int columnIndex) throws SQLException {
        checkPosition();
        Date result = rsjCurrentRow.getDate(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Time getTime(int columnIndex) throws SQLException {
        checkPosition();
        Time result = rsjCurrentRow.getTime(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        checkPosition();
        Timestamp result = rsjCurrentRow.getTimestamp(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        checkPosition();
        InputStream result = rsjCurrentRow.getAsciiStream(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        checkPosition();
        InputStream result = rsjCurrentRow.getBinaryStream(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException {
        checkPosition();
        Reader result = rsjCurrentRow.getCharacterStream(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Object getObject(int columnIndex) throws SQLException {
        checkPosition();
        Object result = rsjCurrentRow.getObject(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Blob getBlob(int columnIndex) throws SQLException {
        checkPosition();
        Blob result = rsjCurrentRow.getBlob(columnIndex);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    /**
     * cal is passed to the row unchanged. How it shifts the value is decided by JdbcRow.
     */
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        checkPosition();
        Date result = rsjCurrentRow.getDate(columnIndex, cal);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        checkPosition();
        Time result = rsjCurrentRow.getTime(columnIndex, cal);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        checkPosition();
        Timestamp result = rsjCurrentRow.getTimestamp(columnIndex, cal);
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return result;
    }

    /**
     * A null column skips all conversion, so the result stays null and type.cast(null) returns
     * null for any type, Integer and Boolean included. An unsupported type is therefore rejected
     * only when the column holds a value.
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        checkPosition();
        // The null-type check runs before the null-column check, so a null type fails even on a
        // null column.
        if (type == null) {
            throw new SQLException("type is null");
        }

        Object result = null;

        if (!(rsjCurrentRow.columnIsNULL(columnIndex))) {
            if (type == String.class) {
                result = rsjCurrentRow.getString(columnIndex);
            } else if (type == Boolean.class) {
                // Primitive results such as this boolean are autoboxed, so the type.cast at the
                // end succeeds for the wrapper class.
                result = rsjCurrentRow.getBoolean(columnIndex);
            } else if (type == Short.class) {
                result = rsjCurrentRow.getShort(columnIndex);
            } else if (type == Integer.class) {
                result = rsjCurrentRow.getInt(columnIndex);
            } else if (type == Long.class) {
                result = rsjCurrentRow.getLong(columnIndex);
            } else if (type == BigInteger.class) {
                // Read through getLong, so the value is limited to the long range.
                result = BigInteger.valueOf(rsjCurrentRow.getLong(columnIndex));
            } else if (type == Float.class) {
                result = rsjCurrentRow.getFloat(columnIndex);
            } else if (type == Double.class) {
                result = rsjCurrentRow.getDouble(columnIndex);
            } else if (type == Date.class) {
                result = rsjCurrentRow.getDate(columnIndex);
            } else if (type == Time.class) {
                result = rsjCurrentRow.getTime(columnIndex);
            } else if (type == Timestamp.class) {
                result = rsjCurrentRow.getTimestamp(columnIndex);
            } else if (type == Calendar.class) {
                // Calendar.getInstance() uses the default time zone and locale. Only the instant
                // comes from the column.
                Timestamp ts = rsjCurrentRow.getTimestamp(columnIndex);
                if (ts != null) {
                    result = Calendar.getInstance();
                    ((Calendar) result).setTimeInMillis(ts.getTime());
                }
            } else if (type == Blob.class) {
                result = rsjCurrentRow.getBlob(columnIndex);
            } else if (type == java.util.Date.class) {
                Timestamp ts = rsjCurrentRow.getTimestamp(columnIndex);
                if (ts != null) {
                    result = new java.util.Date(ts.getTime());
                }
            } else if (type == LocalDate.class) {
                Date d = rsjCurrentRow.getDate(columnIndex);
                if (d != null) {
                    long millis = d.getTime();
                    // sentinel millis values stand for the largest and smallest dates
                    if (millis == TypeUtil.DATE_POSITIVE_INFINITY) {
                        result = LocalDate.MAX;
                    } else if (millis == TypeUtil.DATE_NEGATIVE_INFINITY) {
                        result = LocalDate.MIN;
                    } else {
                        result = d.toLocalDate();
                    }
                }
            } else if (type == LocalTime.class) {
                Time t = rsjCurrentRow.getTime(columnIndex);
                if (t != null) {
                    result = t.toLocalTime();
                }
            } else if (type == LocalDateTime.class) {
                // Timestamp.toLocalDateTime keeps the timestamp's wall-clock fields as seen in the
                // JVM default time zone. No offset is attached.
                Timestamp ts = rsjCurrentRow.getTimestamp(columnIndex);
                if (ts != null) {
                    result = ts.toLocalDateTime();
                }
            } else if (type == OffsetDateTime.class) {
                Timestamp ts = rsjCurrentRow.getTimestamp(columnIndex);
                if (ts != null) {
                    long millis = ts.getTime();
                    // sentinel millis values stand for the largest and smallest date-times
                    if (millis == TypeUtil.DATE_POSITIVE_INFINITY) {
                        result = OffsetDateTime.MAX;
                    } else if (millis == TypeUtil.DATE_NEGATIVE_INFINITY) {
                        result = OffsetDateTime.MIN;
                    } else {
                        // Fixed at UTC: epoch millis 0 become 1970-01-01T00:00Z whatever the JVM
                        // zone is.
                        result = OffsetDateTime.ofInstant(ts.toInstant(), ZoneOffset.UTC);
                    }
                }
            } else {
                throw new SQLFeatureNotSupportedException("Conversion to " + type + " not supported.");
            }
        }

        // The column's null state is queried again here, so wasNull() also works after the typed
        // getObject.
        this.rsjLastValueNull = rsjCurrentRow.columnIsNULL(columnIndex);
        return type.cast(result);
    }

    /**
     * Every label getter resolves the name through getColumnIndex before the index getter runs. An
     * unknown label therefore throws its "not found" SQLException even when no row is current.
     */
    public String getString(String columnLabel) throws SQLException {
        return getString(getColumnIndex(columnLabel));
    }

    public boolean getBoolean(String columnLabel) throws SQLException {
        return getBoolean(getColumnIndex(columnLabel));
    }

    public byte getByte(String columnLabel) throws SQLException {
        return getByte(getColumnIndex(columnLabel));
    }

    public short getShort(String columnLabel) throws SQLException {
        return getShort(getColumnIndex(columnLabel));
    }

    public int getInt(String columnLabel) throws SQLException {
        return getInt(getColumnIndex(columnLabel));
    }

    public long getLong(String columnLabel) throws SQLException {
        return getLong(getColumnIndex(columnLabel));
    }

    public float getFloat(String columnLabel) throws SQLException {
        return getFloat(getColumnIndex(columnLabel));
    }

    public double getDouble(String columnLabel) throws SQLException {
        return getDouble(getColumnIndex(columnLabel));
    }

    public byte[] getBytes(String columnLabel) throws SQLException {
        return getBytes(getColumnIndex(columnLabel));
    }

    public Date getDate(String columnLabel) throws SQLException {
        return getDate(getColumnIndex(columnLabel));
    }

    public Time getTime(String columnLabel) throws SQLException {
        return getTime(getColumnIndex(columnLabel));
    }

    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        return getTimestamp(getColumnIndex(columnLabel));
    }

    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        return getAsciiStream(getColumnIndex(columnLabel));
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        return getBinaryStream(getColumnIndex(columnLabel));
    }

    public Reader getCharacterStream(String columnLabel) throws SQLException {
        return getCharacterStream(getColumnIndex(columnLabel));
    }

    public Object getObject(String columnLabel) throws SQLException {
        return getObject(getColumnIndex(columnLabel));
    }

    public Blob getBlob(String columnLabel) throws SQLException {
        return getBlob(getColumnIndex(columnLabel));
    }

    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        return getDate(getColumnIndex(columnLabel), cal);
    }

    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        return getTime(getColumnIndex(columnLabel), cal);
    }

    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        return getTimestamp(getColumnIndex(columnLabel), cal);
    }

    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        return getObject(getColumnIndex(columnLabel), type);
    }

    /**
     * Builds a new metadata object on each call, over the same arrays and list this set holds.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        checkResultSet();
        return new ResultSetMetaDataImpl(this.rsjColumnNames, this.rsjColumnTypes, this.rsjMetadata);
    }

    /**
     * No owning Statement is kept, so this always returns null.
     */
    public Statement getStatement() throws SQLException {
        return null;
    }

    public int findColumn(String columnLabel) throws SQLException {
        checkResultSet();
        return getColumnIndex(columnLabel);
    }

    /**
     * Reading this changes state. When there are no rows, before-first is cleared here, so an
     * empty set never reports before-first. checkPosition relies on that to pick its empty-set
     * message.
     */
    public boolean isBeforeFirst() throws SQLException {
        checkResultSet();
        if (this.rsjCursorBeforeFirst && (this.rsjRows == null || this.rsjRows.isEmpty())) {
            this.rsjCursorBeforeFirst = false;
        }
        return this.rsjCursorBeforeFirst;
    }

    public boolean isAfterLast() throws SQLException {
        checkResultSet();
        return this.rsjCursorAfterLast;
    }

    /**
     * A count of 1 means exactly one next() succeeded. After-last is excluded because a one-row
     * set keeps count 1 after its failing second next().
     */
    public boolean isFirst() throws SQLException {
        checkResultSet();
        return (this.rsjRowCount == 1 && !this.rsjCursorAfterLast);
    }

    /**
     * Only asked while a row is current, so it is false both before first and after last. With
     * three rows, after the third next() the count is 3 >= 3, so the result is true.
     */
    public boolean isLast() throws SQLException {
        checkResultSet();
        boolean result = false;
        if (this.rsjCurrentRow != null) {
            result = (this.rsjRowCount >= this.rsjRows.size());
        }
        return result;
    }

    /**
     * This gives 0 before the first next(), because the count is still 0, and 0 after last by the
     * override below.
     */
    public int getRow() throws SQLException {
        checkResultSet();
        int result = this.rsjRowCount;
        if (this.rsjCursorAfterLast) {
            result = 0;
        }
        return result;
    }

    public void setFetchDirection(int direction) throws SQLException {
        checkResultSet();
        if (direction != ResultSet.FETCH_FORWARD) {
            throw new SQLDataException("Invalid fetch direction specified. Only fetch forward is supported.");
        }
    }

    public int getFetchDirection() throws SQLException {
        checkResultSet();
        return this.rsjFetchDirection;
    }

    /**
     * Any non-negative value, zero included, is accepted and then ignored. getFetchSize() always
     * reports 0.
     */
    public void setFetchSize(int rows) throws SQLException {
        checkResultSet();
        if (rows < 0) {
            throw new SQLException("Invalid fetch size. The fetch size must be greater than 0.");
        }
    }

    public int getFetchSize() throws SQLException {
        checkResultSet();
        return 0;
    }

    public int getType() throws SQLException {
        checkResultSet();
        return this.rsjType;
    }

    public int getConcurrency() throws SQLException {
        checkResultSet();
        return this.rsjConcurrency;
    }

    public int getHoldability() throws SQLException {
        checkResultSet();
        return this.rsjHoldability;
    }

    /**
     * No closed check is made. It succeeds for any class or interface this object is an instance
     * of, the same test isWrapperFor applies.
     */
    @SuppressWarnings("unchecked")
    public <T> T unwrap(Class<T> iface) throws SQLException {
        try {
            return iface.cast(this);
        } catch (ClassCastException e) {
            throw new SQLException("Unable to unwrap to " + iface.getName());
        }
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        checkResultSet();
        return iface.isAssignableFrom(getClass());
    }

    /**
     * Relies on isClosed(), so it also fails once the underlying connection is closed or can't be
     * obtained.
     */
    protected final void checkResultSet() throws SQLException {
        if (this.isClosed()) {
            throw new SQLException("ActiveSpaces JDBC Driver method invoked on a closed ResultSet.");
        }
    }

    /**
     * With a row current it returns at once. Otherwise the checks run in order. Before any next(),
     * a non-empty set gives "call next() first". An empty set on which next() was never called has
     * its before-first flag cleared by isBeforeFirst(), fails the after-last check and gets
     * "empty". After next() has run past the end, the result is "all rows have been read".
     */
    protected void checkPosition() throws SQLException {
        checkResultSet();
        if (this.rsjCurrentRow != null) {
            return;
        }
        if ((this.rsjCurrentRow == null) && this.isBeforeFirst()) {
            throw new SQLException("you must call next() on a ResultSet first!");
        }
        if ((this.rsjCurrentRow == null) && this.rsjCursorAfterLast) {
            throw new SQLException("all rows have been read from this ResultSet!");
        }

        throw new SQLException("the ResultSet is empty!");
    }

    /**
     * The lookup ignores case through the map's comparator, so "NAME" and "name" give the same
     * 1-based index. A missing name throws SQLException instead of returning -1 or 0.
     */
    protected final int getColumnIndex(String name) throws SQLException {
        Integer index = this.rsjLabelToIndex.get(name);
        if (index != null) {
            return index;
        } else {
            throw new SQLException(String.format("The specified column %s is not found in the result set.", name));
        }
    }
}
