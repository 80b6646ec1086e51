/*
 * Exposes the rows of a data grid query as a forward-only, read-only JDBC cursor, handing each
 * row's column reads to a JdbcRow wrapper. The constructor copies cursor settings from the owning
 * statement and builds case-insensitive label lookups from the statement's result metadata, and
 * these are shared with every row object it creates. Calling next() advances the data grid
 * iterator, closes the previous row and enforces the row limit. Every index getter turns the index
 * into a label and calls the label getter, which checks the cursor position and label, reads the
 * value and records its null state for wasNull(). Calling close() releases the set from its
 * statement and drops all shared state.
 */
package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.ResultSetMetadata;
import com.tibco.datagrid.Row;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.sql.Blob;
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
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class implements {@link java.sql.ResultSet} interface of JDBC API.<br>
 * It is a forward-only cursor over the rows of a data grid result set, providing access to their column values.
 */
public class ResultSetImplDG extends AbstractResultSet implements ResultSet  {

	/**
	 * Owning statement, which supplies the cursor settings and metadata; set to null by close(),
	 * and isClosed() checks this field.
	 */
	protected StatementImpl jdbcStatementRef;
	/**
	 * Underlying data grid result, closed and cleared by close().
	 */
	protected com.tibco.datagrid.ResultSet dgResultSet;
	/**
	 * Single pass over the data grid rows, so rows cannot be revisited once next() has consumed
	 * them.
	 */
	protected Iterator<Row> dgResultSetIter;

	/**
	 * These four defaults are replaced in the constructor by the owning statement's settings.
	 */
	protected int rsFetchDirection = ResultSet.FETCH_FORWARD;
	protected int rsType = ResultSet.TYPE_FORWARD_ONLY;
	protected int rsConcurrency = ResultSet.CONCUR_READ_ONLY;
	protected int rsHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;

	/**
	 * Maximum number of rows next() will deliver; 0 means no limit.
	 */
	protected int rsMaxRows = 0;
	/**
	 * Reported by getFetchSize() only; setFetchSize() does not change it.
	 */
	protected int rsFetchSize = 0;
	protected int rsColumnCount = 0;
	/**
	 * Null state of the most recently read column; reset by next() and set by each label getter
	 * after its read.
	 */
	protected boolean rsLastValueNull = false;
	/**
	 * Set once by close() so that a second close() does nothing.
	 */
	protected boolean rsClosed = false;

	/**
	 * Column labels in column order, so position i holds the label of 1-based column i+1.
	 */
	protected ArrayList<String> rsColumnLabels;
	/**
	 * Case-insensitive label to 1-based column index; the first column wins on a duplicate label.
	 */
	protected Map<String, Integer> rsLabelToIndex;

	/**
	 * Lower-cased label to the label as written; on a duplicate the later column's label replaces
	 * the earlier one.
	 */
	protected Map<String, String> rsNameToLabel;

	/**
	 * Row under the cursor, or null before the first next(), after the end, or when the set is
	 * empty.
	 */
	protected JdbcRow rsCurrentRow;

	/**
	 * True only when rows exist and next() has not yet been called; an empty set starts with both
	 * cursor flags false.
	 */
	protected boolean rsCursorBeforeFirst = false;
	protected boolean rsCursorAfterLast = false;
	/**
	 * Rows delivered so far; it serves as the current 1-based row number and as the count checked
	 * against rsMaxRows.
	 */
	protected int rsRowCount = 0;


	/**
	 * Both arguments are checked before any state is set, so a null argument leaves nothing partly
	 * built.
	 */
	ResultSetImplDG(StatementImpl jdbcStatementRef, com.tibco.datagrid.ResultSet dgResultSet, int rsMaxRows) throws SQLException {

		if (jdbcStatementRef ==  null) {
			throw new SQLDataException("Missing JDBC statement parameter.");
		}

		if (dgResultSet ==  null) {
			throw new SQLDataException("Missing ResultSet parameter.");
		}

		this.jdbcStatementRef = jdbcStatementRef;
		this.rsMaxRows = rsMaxRows;
		this.rsFetchDirection = jdbcStatementRef.getFetchDirection();
		this.rsType = jdbcStatementRef.getResultSetType();
		this.rsConcurrency = jdbcStatementRef.getResultSetConcurrency();
		this.rsFetchSize = jdbcStatementRef.getFetchSize();
		this.rsHoldability = jdbcStatementRef.getResultSetHoldability();

		try {

			// Column labels come from the statement's data grid metadata, not from dgResultSet, so
			// the two must describe the same query.
			ResultSetMetadata metadata = jdbcStatementRef.getDataGridStatement().getResultSetMetadata();
			this.rsColumnCount = metadata.getColumnCount();

			rsColumnLabels = new ArrayList<>();

			// Label lookups ignore case, so "Name" and "NAME" find the same column. If two columns
			// share a label, ignoring case, the earlier column's index is kept here, while
			// rsColumnLabels keeps both.
			rsLabelToIndex = new TreeMap<>(new Comparator<String>() {
				@Override
				public int compare(String columnLabelOne, String columnLabelTwo) {
					return columnLabelOne.toLowerCase().compareTo(columnLabelTwo.toLowerCase());
				}
			});

			rsNameToLabel = new TreeMap<>(new Comparator<String>() {
				@Override
				public int compare(String columnLabelOne, String columnLabelTwo) {
					return columnLabelOne.toLowerCase().compareTo(columnLabelTwo.toLowerCase());
				}
			});

			// For labels "Id" and "ID", rsLabelToIndex maps both spellings to 1, while
			// rsNameToLabel maps "id" to "ID".
			for (int columnIdx=0; columnIdx<rsColumnCount; columnIdx ++) {
				String label = metadata.getColumnLabel(columnIdx+1);
				rsColumnLabels.add(label);
				rsLabelToIndex.putIfAbsent(label, columnIdx+1);
				rsNameToLabel.put(label.toLowerCase(), label);
			}
		} catch (DataGridException ex) {
			throw new SQLException("Error creating ResultSet", ex);
		} catch (DataGridRuntimeException ex) {
			throw new SQLException("Error creating ResultSet", ex);
		}
		this.dgResultSet = dgResultSet;

		// Peeks once for a first row, so isBeforeFirst() stays false for an empty result, matching
		// the JDBC rule.
		dgResultSetIter = this.dgResultSet.iterator();
		if (dgResultSetIter.hasNext()) {
			rsCursorBeforeFirst = true;
		}
	}

	// ******************* BEGIN java.sql.ResultSet methods

	@Override
	public boolean next() throws SQLException {
		// Clearing the null flag here keeps wasNull() from reporting a column of the previous row.
		checkResultSet();
		boolean hasRow = false;
		rsLastValueNull = false;

		// Once after-last, later calls return false without touching the iterator.
		if (!rsCursorAfterLast) {
			// The previous row is closed before the cursor moves, whichever branch follows.
			if (rsCurrentRow != null) {
				rsCurrentRow.close();
				rsCurrentRow = null;
			}

			// The limit is checked before the iterator, so with rsMaxRows 2 the third call ends
			// the cursor without reading a third row.
			if (rsMaxRows != 0 && rsRowCount >= rsMaxRows) {
				rsCursorAfterLast = true;
				rsCursorBeforeFirst = false;
			} else if (dgResultSetIter.hasNext()) {
				// Each row gets the shared label list and maps rather than copies, and close()
				// clears them.
				rsCurrentRow = new JdbcRowImplDG(dgResultSetIter.next(), rsColumnLabels, rsLabelToIndex, rsNameToLabel);
				hasRow = true;
				rsRowCount++;
				if (rsCursorBeforeFirst) {
					rsCursorBeforeFirst = false;
				}
			} else {
				rsCursorAfterLast = true;
				rsCursorBeforeFirst = false;
			}
		}
		return hasRow;
	}

	@Override
	public void close() throws SQLException {
		// A missing statement or an earlier close() makes a repeat call do nothing.
		if (jdbcStatementRef == null || rsClosed) {
			return;
		}
		rsClosed = true;

		jdbcStatementRef.releaseResultSet(this);
		jdbcStatementRef = null;

		if (rsColumnLabels != null) {
			rsColumnLabels.clear();
			rsColumnLabels = null;
		}

		if (rsLabelToIndex != null) {
			rsLabelToIndex.clear();
			rsLabelToIndex = null;
		}

		if (rsNameToLabel != null) {
			rsNameToLabel.clear();
			rsNameToLabel = null;
		}

		if (rsCurrentRow != null) {
			rsCurrentRow.close();
			rsCurrentRow = null;
		}

		dgResultSetIter = null;
		if (dgResultSet != null) {
			try {dgResultSet.close();} catch (DataGridException ex) {}
			dgResultSet = null;
		}
	}

	@Override
	public boolean isClosed() throws SQLException {
		boolean closed = false;
		if (jdbcStatementRef == null) {
			closed = true;
		} else if (jdbcStatementRef.isClosed()) {
			closed = true;
		}
		return closed;
	}

	@Override
	public boolean wasNull() throws SQLException {
		return this.rsLastValueNull;
	}


	// ******************* BEGIN get_ methods with column index

	public int getColumnType(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getColumnType(columnLabel);
	}


	@Override
	public String getString(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getString(columnLabel);
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getBoolean(columnLabel);
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getByte(columnLabel);
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getShort(columnLabel);
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getInt(columnLabel);
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getLong(columnLabel);
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getFloat(columnLabel);
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getDouble(columnLabel);
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getBytes(columnLabel);
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getDate(columnLabel);
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getTime(columnLabel);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getTimestamp(columnLabel);
	}

	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getAsciiStream(columnLabel);
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getBinaryStream(columnLabel);
	}

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getCharacterStream(columnLabel);
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getObject(columnLabel);
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getBlob(columnLabel);
	}


	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getDate(columnLabel, cal);
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getTime(columnLabel, cal);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getTimestamp(columnLabel, cal);
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		String columnLabel = getColumnLabel(columnIndex);
		return getObject(columnLabel, type);
	}


	// ******************* BEGIN get_ methods with column label


	public int getColumnType(String columnLabel) throws SQLException {
		checkPosition();
		checkLabel(columnLabel);

		if (rsCurrentRow.isWrapperFor(JdbcRowImplDG.class))
		{
			JdbcRowImplDG jdbcRowImpl = rsCurrentRow.unwrap(JdbcRowImplDG.class);
			if (jdbcRowImpl == null)
			{
				throw new SQLException("Invalid ActiveSpaces JDBC Row");
			}
			else
			{
				return jdbcRowImpl.columnType(columnLabel);
			}
		} else 
		{
			throw new SQLException("Invalid ActiveSpaces JDBC Row");
		}
	}

	@Override
	public String getString(String columnLabel) throws SQLException {
		String value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getString(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException {
		boolean value;
		checkPosition();
		checkLabel(columnLabel);

		value = rsCurrentRow.getBoolean(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public byte getByte(String columnLabel) throws SQLException {
		byte value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getByte(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		short value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getShort(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		int value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getInt(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public long getLong(String columnLabel) throws SQLException {
		long value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getLong(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		float value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getFloat(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		double value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getDouble(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public byte[] getBytes(String columnLabel) throws SQLException {
		byte[] value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getBytes(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Date getDate(String columnLabel) throws SQLException {
		Date value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getDate(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Time getTime(String columnLabel) throws SQLException {
		Time value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getTime(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		Timestamp value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getTimestamp(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		InputStream value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getAsciiStream(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		InputStream value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getBinaryStream(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Reader getCharacterStream(String columnLabel) throws SQLException {
		Reader value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getCharacterStream(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException {
		Object value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getObject(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Blob getBlob(String columnLabel) throws SQLException {
		Blob value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getBlob(columnLabel);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}


	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		Date value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getDate(columnLabel, cal);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		Time value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getTime(columnLabel, cal);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		Timestamp value;
		checkPosition();
		checkLabel(columnLabel);
		value = rsCurrentRow.getTimestamp(columnLabel, cal);
		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		return value;
	}

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		checkPosition();
		checkLabel(columnLabel);

		// The type is checked after position and label, so a bad cursor or label is reported
		// first.
		if (type == null) {
			throw new SQLException("type is null");
		}

		Object convertedValue = null;

		// A SQL NULL column returns null for any requested type, including types the conversion
		// below would reject.
		if (!rsCurrentRow.columnIsNULL(columnLabel)) {

			if (type == String.class) {
				convertedValue = rsCurrentRow.getString(columnLabel);
			} else if (type == Boolean.class) {
				convertedValue = rsCurrentRow.getBoolean(columnLabel);
			} else if (type == Short.class) {
				convertedValue = rsCurrentRow.getShort(columnLabel);
			} else if (type == Integer.class) {
				convertedValue = rsCurrentRow.getInt(columnLabel);
			} else if (type == Long.class) {
				convertedValue = rsCurrentRow.getLong(columnLabel);
			} else if (type == BigInteger.class) {
				// BigInteger is built from the long value, so it cannot exceed the long range.
				convertedValue = BigInteger.valueOf(rsCurrentRow.getLong(columnLabel));
			} else if (type == Float.class) {
				convertedValue = rsCurrentRow.getFloat(columnLabel);
			} else if (type == Double.class) {
				convertedValue = rsCurrentRow.getDouble(columnLabel);
			} else if (type == Date.class) {
				convertedValue = rsCurrentRow.getDate(columnLabel);
			} else if (type == Time.class) {
				convertedValue = rsCurrentRow.getTime(columnLabel);
			} else if (type == Timestamp.class) {
				convertedValue = rsCurrentRow.getTimestamp(columnLabel);
			} else if (type == Calendar.class) {
				Timestamp timestamp = rsCurrentRow.getTimestamp(columnLabel);
				if (timestamp != null) {
					// The Calendar uses the default time zone and locale and is set to the
					// timestamp's epoch milliseconds.
					convertedValue = Calendar.getInstance();
					((Calendar)convertedValue).setTimeInMillis(timestamp.getTime());
				}
			} else if (type == Blob.class) {
				convertedValue = rsCurrentRow.getBlob(columnLabel);
			} else if (type == java.util.Date.class) {
				Timestamp timestamp = rsCurrentRow.getTimestamp(columnLabel);
				if (timestamp != null) {
					convertedValue = new java.util.Date(timestamp.getTime());
				}
			} else if (type == LocalDate.class) {
				Date date = rsCurrentRow.getDate(columnLabel);
				if (date != null) {
					long javaTime = date.getTime();
					// sentinel millisecond values mark the largest and smallest representable dates
					if (javaTime == TypeUtil.DATE_POSITIVE_INFINITY) {
						convertedValue = LocalDate.MAX;
					} else if (javaTime == TypeUtil.DATE_NEGATIVE_INFINITY) {
						convertedValue = LocalDate.MIN;
					} else {
						convertedValue = date.toLocalDate();
					}
				}
			} else if (type == LocalTime.class) {
				Time time = rsCurrentRow.getTime(columnLabel);
				if (time != null) {
					convertedValue = time.toLocalTime();
				}
			} else if (type == LocalDateTime.class) {
				Timestamp timestamp = rsCurrentRow.getTimestamp(columnLabel);
				if (timestamp != null) {
					convertedValue = timestamp.toLocalDateTime();
				}
			} else if (type == OffsetDateTime.class) {
				Timestamp timestamp = rsCurrentRow.getTimestamp(columnLabel);
				if (timestamp != null) {
					long javaTime = timestamp.getTime();
					if (javaTime == TypeUtil.DATE_POSITIVE_INFINITY) {
						convertedValue = OffsetDateTime.MAX;
					} else if (javaTime == TypeUtil.DATE_NEGATIVE_INFINITY) {
						convertedValue = OffsetDateTime.MIN;
					} else {
						// The instant is placed at UTC, so a timestamp at epoch millisecond 0
						// becomes 1970-01-01T00:00Z.
						convertedValue = OffsetDateTime.ofInstant(timestamp.toInstant(), ZoneOffset.UTC);
					}
				}
			} else {
				// This is reached only for a non-null value, which ties the failure to the data as
				// well as to the type.
				throw new SQLFeatureNotSupportedException("Conversion to " + type + " not supported.");
			}
		}

		this.rsLastValueNull = rsCurrentRow.columnIsNULL(columnLabel);
		// The cast cannot fail for the branches above, since each one yields the requested class
		// or null.
		return type.cast(convertedValue);
	}


	// ******************* BEGIN other java.sql.ResultSet methods

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Each call builds a new metadata object from the owning statement.
		checkResultSet();
		return new ResultSetMetaDataImpl(jdbcStatementRef);
	}

	@Override
	public Statement getStatement() throws SQLException {
		checkResultSet();
		return jdbcStatementRef;
	}

	@Override
	public int findColumn(String columnLabel) throws SQLException {
		checkResultSet();
		return  getColumnIndex(columnLabel);
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		checkResultSet();
		return rsCursorBeforeFirst;
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		checkResultSet();
		return rsCursorAfterLast;
	}

	@Override
	public boolean isFirst() throws SQLException {
		checkResultSet();
		// True only while the cursor is on the first delivered row; before the first next()
		// rsRowCount is 0.
		return rsRowCount == 1 && !rsCursorAfterLast;
	}

	@Override
	public boolean isLast() throws SQLException {
		// Looks one row ahead without consuming it; with the row limit reached the row is last
		// even if the iterator holds more.
		checkResultSet();
		boolean last = false;
		if (rsCurrentRow != null) {
			if (rsMaxRows != 0 && rsRowCount >= rsMaxRows) {
				last = true;
			} else if (!dgResultSetIter.hasNext()) {
				last = true;
			}
		}
		return last;
	}

	@Override
	public int getRow() throws SQLException {
		checkResultSet();
		int row = this.rsRowCount;
		if (rsCursorAfterLast) {
			row = 0;
		}
		return row;
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		checkResultSet();
		if (direction != ResultSet.FETCH_FORWARD) {
			throw new SQLDataException("Invalid fetch direction specified. Only fetch forward is supported.");
		}
	}

	@Override
	public int getFetchDirection() throws SQLException {
		checkResultSet();
		return rsFetchDirection;
	}

	@Override
	public void setFetchSize(int size) throws SQLException {
		checkResultSet();
		if (size < 0) {
			throw new SQLException("Invalid fetch size. The fetch size must be greater than 0.");
		}
	}

	@Override
	public int getFetchSize() throws SQLException {
		checkResultSet();
		return rsFetchSize;
	}

	@Override
	public int getType() throws SQLException  {
		checkResultSet();
		return rsType;
	}

	@Override
	public int getConcurrency() throws SQLException {
		checkResultSet();
		return rsConcurrency;
	}

	@Override
	public int getHoldability() throws SQLException {
		checkResultSet();
		return rsHoldability;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			return iface.cast(this);
		} catch (ClassCastException ex) {
			throw new SQLException("Unable to unwrap to " + iface.getName());
		}
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		checkResultSet();
		return iface.isAssignableFrom(getClass());
	}

	// ******************* END java.sql.ResultSet methods


	// ******************* ActiveSpaces JDBC protected methods

	protected final void checkResultSet() throws SQLException {
		if (isClosed()) {
			throw new SQLException("ActiveSpaces JDBC Driver method invoked on a closed ResultSet.");
		}
	}

	/**
	 * Reports why no row is under the cursor: next() not yet called, all rows read, or no rows at
	 * all.
	 */
	protected void checkPosition() throws SQLException {
		checkResultSet();
		if (rsCurrentRow != null) {
			return;
		}

		if (rsCurrentRow == null && rsCursorBeforeFirst) {
			throw new SQLException("you must call next() on a ResultSet first!");
		} else if (rsCurrentRow == null && rsCursorAfterLast) {
			throw new SQLException("all rows have been read from this ResultSet!");
		} else {
			throw new SQLException("the ResultSet is empty!");
		}
	}

	// column index starts from 1
	protected final int getColumnIndex(String columnLabel) throws SQLException {
		Object obj = rsLabelToIndex.get(columnLabel);
		if (obj != null) {
			return (int)obj;
		}
		throw new SQLException(String.format("The specified column %s is not found in the result set.", columnLabel));
	}

	/**
	 * Turns a 1-based index into its label after the closed and range checks, so index 1 reads
	 * rsColumnLabels.get(0).
	 */
	protected final String getColumnLabel(int columnIndex) throws SQLException {
		checkResultSet();
		checkIndex(columnIndex);
		return rsColumnLabels.get(columnIndex-1);
	}


	/**
	 * The null check must come first, because the map's comparator calls toLowerCase() on the key
	 * and would fail on null.
	 */
	protected final void checkLabel(String columnLabel) throws SQLException {
		if (columnLabel == null) {
			throw new SQLDataException("Missing column label parameter.");
		}

		int columnIndex = getColumnIndex(columnLabel);
		checkIndex(columnIndex);
	}

	/**
	 * Valid indexes run from 1 to rsColumnCount inclusive, so with zero columns every index is
	 * rejected.
	 */
	protected final void checkIndex(int columnIndex) throws SQLException {
		if (columnIndex < 1 || columnIndex > rsColumnCount) {
			throw new SQLException(String.format("The index %d must be a number >= 1 and less than %d the number of columns in the result.", columnIndex, rsColumnCount));
		}
	}

}
