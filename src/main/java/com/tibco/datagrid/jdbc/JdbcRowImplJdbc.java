/*
 * Holds one result row in memory as an ordered list of label, SQL type and value entries, filled
 * by addColumn and then read through the JdbcRow accessors. Each name-based accessor finds the
 * column's 1-based index in a case-insensitive label map and calls the index-based overload. That
 * overload checks the bounds and passes the stored value to TypeUtil for conversion to the
 * requested type. The column type comes from the stored SQL type rather than from the value, and a
 * stored null value is what marks a column as SQL NULL. close empties and drops both collections.
 */
package com.tibco.datagrid.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Date;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A {@linkplain JdbcRow} implementation holding its column values in memory.
 */
public class JdbcRowImplJdbc implements JdbcRow {
		
	/**
	 * One column entry; the value is kept as given and converted only when read.
	 */
	static class JdbcColumnData {
		public String columnLabel;
		public Integer sqlType;
		public Object columnValue;
	}
	
	/**
	 * Entry order is column order, so entry i is column i+1.
	 */
	protected ArrayList<JdbcColumnData> riColumnArray = null;
	/**
	 * Maps each label to its 1-based index; the comparator makes lookups ignore case.
	 */
	protected Map<String,Integer> riColumnLabelToIndexMap = null;
	
	/**
	 * Count of added columns; it equals the riColumnArray size and bounds every index check.
	 */
	protected int riColumnCount = 0;
	
	JdbcRowImplJdbc() {
		riColumnArray = new ArrayList<JdbcColumnData>();
		// A TreeMap ordered by the lower-cased labels treats "Name" and "NAME" as the same key, so
		// findColumnIndex matches labels in any case.
		riColumnLabelToIndexMap = new TreeMap<String,Integer>(
				new Comparator<String>() {
					public int compare(String a, String b) {
						return a.toLowerCase().compareTo(b.toLowerCase());
					}
				}
		);
		
	}
	
	/**
	 * Convenience form for a string value whose name and label are the same.
	 */
	void addColumn(String columnLabel, Integer sqlType, String value) throws SQLException {
		addColumn(columnLabel, columnLabel, sqlType, value);
	}
	
	void addColumn(String columnName, String columnLabel, Integer sqlType, Object value) throws SQLException {
		// Label and type are required because the label keys the index map and columnType unboxes
		// the stored type.
		if ((columnLabel == null) || (sqlType == null)) {
			throw new SQLException("Column label and type are required for all columns.");
		}
		JdbcColumnData newColumn = new JdbcColumnData();
		newColumn.columnLabel = columnLabel;
		newColumn.sqlType = sqlType;
		newColumn.columnValue = value;
		riColumnArray.add(newColumn);
		// The count is raised before the put so the map holds the 1-based position: the first
		// column gets 1, the second 2.
		riColumnCount++;
		// A label equal to an earlier one, ignoring case, replaces that map entry. Name lookups
		// then find the newer column, while both columns stay reachable by index.
		riColumnLabelToIndexMap.put(newColumn.columnLabel, riColumnCount);
	}
	
	/*
	 * JdbcRow implementation...
	 */
	
	public void close() {
		// The null checks let close be called more than once.
		if (riColumnArray != null) {
			riColumnArray.clear();
			riColumnArray = null;
		}
		if (riColumnLabelToIndexMap != null) {
			riColumnLabelToIndexMap.clear();
			riColumnLabelToIndexMap = null;
		}
	}
		
	/**
	 * iface.cast succeeds only when this object is an instance of iface; otherwise the
	 * ClassCastException becomes an SQLException naming the interface.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			return iface.cast(this);
		}
		catch (ClassCastException e) {
			throw new SQLException("Unable to unwrap to " + iface.getName());
		}
	}
	
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isAssignableFrom(getClass());
	}
	
	public boolean columnIsNULL(int colIndex) throws SQLException {
		// Every index-based accessor validates first, so an out-of-range index gives an
		// SQLException rather than an IndexOutOfBoundsException from the list.
		checkColumnIndex(colIndex);
		boolean colIsNull = false;
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		if (colValue == null) {
			colIsNull = true;
		}
		return colIsNull;
	}
	
	public int columnType(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		// Returns the type given to addColumn, even when the stored value is null.
		return riColumnArray.get(colIndex - 1).sqlType;
	}
	
	public String getString(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		// A null value is passed to TypeUtil unchanged, and TypeUtil decides what it becomes for
		// each target type.
		return TypeUtil.getString(colValue);
	}
	
	public boolean getBoolean(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getBoolean(colValue);
	}
	
	public byte getByte(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getByte(colValue);
	}
	
	public short getShort(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getShort(colValue);
	}
	
	public int getInt(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getInt(colValue);
	}
	
	public long getLong(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getLong(colValue);
	}	

	public float getFloat(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getFloat(colValue);
	}
	
	public double getDouble(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getDouble(colValue);
	}
	
	public byte[] getBytes(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getBytes(colValue);
	}
	
	public Date getDate(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getDate(colValue);
	}
	
	public Date getDate(int colIndex, Calendar cal) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getDate(colValue,cal);
	}
	
	public Time getTime(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getTime(colValue);
	}
	
	public Time getTime(int colIndex, Calendar cal) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getTime(colValue,cal);
	}
		
	public Timestamp getTimestamp(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getTimestamp(colValue);
	}
	
	public Timestamp getTimestamp(int colIndex, Calendar cal) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getTimestamp(colValue,cal);
	}
	
	public InputStream getAsciiStream(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getAsciiStream(colValue);
	}
	
	public InputStream getBinaryStream(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getBinaryStream(colValue);
	}
	
	public Reader getCharacterStream(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getCharacterStream(colValue);
	}

	public Object getObject(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getObject(colValue);
	}
	
	public Blob getBlob(int colIndex) throws SQLException {
		checkColumnIndex(colIndex);
		Object colValue = riColumnArray.get(colIndex - 1).columnValue;
		return TypeUtil.getBlob(colValue);
	}
	
	public boolean columnIsNULL(String colName) throws SQLException {
		int colIndex = findColumnIndex(colName);
		boolean colIsNull = true;
		// Delegates to the index form after the name lookup, which has already thrown for an
		// unknown or null name.
		if (!columnIsNULL(colIndex)) {
			colIsNull = false;
		}
		return colIsNull;
	}
	
	/**
	 * Each name-based accessor from here on turns the name into an index and reuses the index
	 * overload, so it goes through the same bounds check and conversion.
	 */
	public int columnType(String colName) throws SQLException {
		return columnType(findColumnIndex(colName));
	}
	
	public String getString(String colName) throws SQLException {
		return getString(findColumnIndex(colName));
	}
	
	public boolean getBoolean(String colName) throws SQLException {
		return getBoolean(findColumnIndex(colName));
	}
	
	public byte getByte(String colName) throws SQLException {
		return getByte(findColumnIndex(colName));
	}
	
	public short getShort(String colName) throws SQLException {
		return getShort(findColumnIndex(colName));
	}
	
	public int getInt(String colName) throws SQLException {
		return getInt(findColumnIndex(colName));
	}
	
	public long getLong(String colName) throws SQLException {
		return getLong(findColumnIndex(colName));
	}	

	public float getFloat(String colName) throws SQLException {
		return getFloat(findColumnIndex(colName));
	}
	
	public double getDouble(String colName) throws SQLException {
		return getDouble(findColumnIndex(colName));
	}
	
	public byte[] getBytes(String colName) throws SQLException {
		return getBytes(findColumnIndex(colName));
	}
	
	public Date getDate(String colName) throws SQLException {
		return getDate(findColumnIndex(colName));
	}
	
	public Date getDate(String colName, Calendar cal) throws SQLException {
		return getDate(findColumnIndex(colName),cal);
	}
	
	public Time getTime(String colName) throws SQLException {
		return getTime(findColumnIndex(colName));
	}
	
	public Time getTime(String colName, Calendar cal) throws SQLException {
		return getTime(findColumnIndex(colName),cal);
	}
		
	public Timestamp getTimestamp(String colName) throws SQLException {
		return getTimestamp(findColumnIndex(colName));
	}
	
	public Timestamp getTimestamp(String colName, Calendar cal) throws SQLException {
		return getTimestamp(findColumnIndex(colName),cal);
	}
	
	public InputStream getAsciiStream(String colName) throws SQLException {
		return getAsciiStream(findColumnIndex(colName));
	}
	
	public InputStream getBinaryStream(String colName) throws SQLException {
		return getBinaryStream(findColumnIndex(colName));
	}
	
	public Reader getCharacterStream(String colName) throws SQLException {
		return getCharacterStream(findColumnIndex(colName));
	}

	public Object getObject(String colName) throws SQLException {
		return getObject(findColumnIndex(colName));
	}
	
	public Blob getBlob(String colName) throws SQLException {
		return getBlob(findColumnIndex(colName));
	}
	
	/*
	 * Private utility methods...
	 */
		
	private void checkColumnIndex(int colIndex) throws SQLException {
		// Valid indexes run from 1 to riColumnCount inclusive; with two columns, 0 and 3 both
		// throw.
		if ((colIndex < 1) || (colIndex > riColumnCount)) {
			throw new SQLException(String.format("The index %d must be a number >= 1 and less than %d the number of columns in the result.",colIndex,riColumnCount));
		}
	}
	
	private int findColumnIndex(String colName) throws SQLException {
		// A null name is rejected before the map lookup because the comparator calls toLowerCase
		// on the key and would throw NullPointerException for null.
		if (colName == null) {
			throw new SQLDataException("Missing column label.");
		}
		// Example: with a column added as "Price", both "price" and "PRICE" pass here and map to
		// its index.
		if (!riColumnLabelToIndexMap.containsKey(colName)) {
			throw new SQLException("Invalid column label " + colName);
		}
		return riColumnLabelToIndexMap.get(colName);
	}
}
