/*
 * Adapts a data grid Row to the JdbcRow accessors by turning each 1-based index or column name
 * into a grid column label and reading the grid value through that label. Index calls get a label
 * from the shared label list and then reuse the name-based methods. Those lower-case the name, map
 * it to a label, check the label against the label-to-index map, read the raw value by its grid
 * column type, and hand it to TypeUtil for conversion. The label list and both maps come from the
 * caller and are held by reference, and close destroys the grid row and drops all of them.
 */
package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.Row;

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
import java.util.Map;

/**
 * A {@linkplain JdbcRow} implementation for a data grid row.
 */
public class JdbcRowImplDG implements JdbcRow {
	
	/**
	 * Grid row that holds the values; set to null by close after it is destroyed.
	 */
	private Row dgRowRef = null;
	/**
	 * Column labels in result order; position i holds the label for 1-based index i+1.
	 */
	private ArrayList<String> rowColumnLabelArray = null;
	/**
	 * Used only to confirm that a resolved label belongs to this result.
	 */
	protected Map<String,Integer> rowColumnLabelToIndexMap = null;
	/**
	 * Keyed by lower-cased column name, because getColumnLabel lower-cases every lookup and
	 * mixed-case keys would never match. Index-based calls pass a label back through that lookup,
	 * so each label's lower-case form must also be a key here.
	 */
	protected Map<String,String> rowColumnNameToLabelMap = null;
	
	/**
	 * Fixed at construction from the label list size and used as the upper bound in
	 * findColumnLabel.
	 */
	private int rowColumnCount = 0;
	
	/**
	 * The list and maps are kept as the same objects the caller passes. The column count is taken
	 * once here, so growing the list later does not widen the index range.
	 */
	JdbcRowImplDG(Row row, ArrayList<String> columnLabelArray, Map<String,Integer> columnLabelToIndexMap, Map<String,String> columnNameToLabelMap) {
		dgRowRef = row;
		rowColumnLabelArray = columnLabelArray;
		rowColumnCount = rowColumnLabelArray.size();
		rowColumnLabelToIndexMap = columnLabelToIndexMap;
		rowColumnNameToLabelMap = columnNameToLabelMap;
	}
	
	/*
	 * JdbcRow implementation...
	 */
	
	public void close() {
		// A DataGridException from destroy is swallowed so close still completes and clears the
		// references below.
		if (dgRowRef != null) {
			try {
				dgRowRef.destroy();
			} catch (DataGridException e) {
				// ignore...
			}
		}
		dgRowRef = null;
		rowColumnLabelArray = null;
		rowColumnLabelToIndexMap = null;
		rowColumnNameToLabelMap = null;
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
	
	/**
	 * Each index-based method resolves the label and then calls the name overload with it, so the
	 * label passes through getColumnLabel a second time.
	 */
	public boolean columnIsNULL(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return columnIsNULL(colLabel);
	}
	
	public int columnType(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return columnType(colLabel);
	}
	
	public String getString(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getString(colLabel);
	}
	
	public boolean getBoolean(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getBoolean(colLabel);
	}
	
	public byte getByte(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getByte(colLabel);
	}
	
	public short getShort(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getShort(colLabel);
	}
	
	public int getInt(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getInt(colLabel);
	}
	
	public long getLong(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getLong(colLabel);
	}
	
	public float getFloat(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getFloat(colLabel);
	}
	
	public double getDouble(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getDouble(colLabel);
	}
	
	public byte[] getBytes(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getBytes(colLabel);
	}
	
	public Date getDate(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getDate(colLabel);
	}
	
	public Date getDate(int colIndex, Calendar cal) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getDate(colLabel, cal);
	}
	
	public Time getTime(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getTime(colLabel);
	}
	
	public Time getTime(int colIndex, Calendar cal) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getTime(colLabel, cal);
	}
	
	public Timestamp getTimestamp(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getTimestamp(colLabel);
	}
	
	public Timestamp getTimestamp(int colIndex, Calendar cal) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getTimestamp(colLabel, cal);
	}
	
	public InputStream getAsciiStream(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getAsciiStream(colLabel);
	}
	
	public InputStream getBinaryStream(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getBinaryStream(colLabel);
	}
	
	public Reader getCharacterStream(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getCharacterStream(colLabel);
	}
	
	public Object getObject(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getObject(colLabel);
	}
	
	public Blob getBlob(int colIndex) throws SQLException {
		String colLabel = findColumnLabel(colIndex);
		return getBlob(colLabel);
	}
	
	public boolean columnIsNULL(String colName) throws SQLException {
		String colLabel = getColumnLabel(colName);
		// Starts as true, so a column whose set check throws is reported as null rather than
		// failing.
		boolean colIsNull = true;
		try {
			colIsNull = !dgRowRef.isColumnSet(colLabel);
		}
		catch (Exception e) {
			// ignore...
		}
	    return colIsNull;
	}
	
	public int columnType(String colName) throws SQLException {		
		// Zero is returned for an unset column, so no SQL type is reported for it.
		int colType = 0;
		if (!columnIsNULL(colName)) {
			try {
				// TypeUtil maps the grid column type to a java.sql.Types code. Any failure there
				// or in the grid lookup is rethrown as SQLDataException with the cause kept.
				colType = TypeUtil.getSQLType(dgRowRef.getColumnType(getColumnLabel(colName)));
			}
			catch (Exception e) {
				throw new SQLDataException("Error retrieving column type.",e);
			}
		}		
		return colType;
	}
	
	public String getString(String colName) throws SQLException {
		// getColumnValue yields null for an unset column, and TypeUtil then decides the result for
		// each target type.
		return TypeUtil.getString(getColumnValue(colName));
	}
	
	public boolean getBoolean(String colName) throws SQLException {
		return TypeUtil.getBoolean(getColumnValue(colName));
	}
	
	public byte getByte(String colName) throws SQLException {
		return TypeUtil.getByte(getColumnValue(colName));
	}
	
	public short getShort(String colName) throws SQLException {
		return TypeUtil.getShort(getColumnValue(colName));
	}
	
	public int getInt(String colName) throws SQLException {
		return TypeUtil.getInt(getColumnValue(colName));
	}
	
	public long getLong(String colName) throws SQLException {
		return TypeUtil.getLong(getColumnValue(colName));
	}
	
	public float getFloat(String colName) throws SQLException {
		return TypeUtil.getFloat(getColumnValue(colName));
	}
	
	public double getDouble(String colName) throws SQLException {
		return TypeUtil.getDouble(getColumnValue(colName));
	}
	
	public byte[] getBytes(String colName) throws SQLException {
		return TypeUtil.getBytes(getColumnValue(colName));
	}
	
	public Date getDate(String colName) throws SQLException {
		return TypeUtil.getDate(getColumnValue(colName));
	}
	
	public Date getDate(String colName, Calendar cal) throws SQLException {
		return TypeUtil.getDate(getColumnValue(colName), cal);
	}
	
	public Time getTime(String colName) throws SQLException {
		return TypeUtil.getTime(getColumnValue(colName));
	}
	
	public Time getTime(String colName, Calendar cal) throws SQLException {
		return TypeUtil.getTime(getColumnValue(colName), cal);
	}
	
	public Timestamp getTimestamp(String colName) throws SQLException {
		return TypeUtil.getTimestamp(getColumnValue(colName));
	}
	
	public Timestamp getTimestamp(String colName, Calendar cal) throws SQLException {
		return TypeUtil.getTimestamp(getColumnValue(colName), cal);
	}
	
	public InputStream getAsciiStream(String colName) throws SQLException {
		return TypeUtil.getAsciiStream(getColumnValue(colName));
	}
	
	public InputStream getBinaryStream(String colName) throws SQLException {
		return TypeUtil.getBinaryStream(getColumnValue(colName));
	}
	
	public Reader getCharacterStream(String colName) throws SQLException {
		return TypeUtil.getCharacterStream(getColumnValue(colName));
	}
	
	public Object getObject(String colName) throws SQLException {
		return TypeUtil.getObject(getColumnValue(colName));
	}
	
	public Blob getBlob(String colName) throws SQLException {
		return TypeUtil.getBlob(getColumnValue(colName));
	}
	
	/*
	 * Private utility methods...
	 */
		
	private String getColumnLabel(String colName) throws SQLException {
		
		// A null name is rejected up front because toLowerCase below would otherwise throw
		// NullPointerException.
		if (colName == null) {
			throw new SQLDataException("Missing column label.");
		}
		
		// Example: "Price" is looked up as "price". A missing entry, or a label absent from the
		// label-to-index map, raises "Invalid column label" with the name as given.
		String colLabel = rowColumnNameToLabelMap.get(colName.toLowerCase());
		if ((colLabel == null) || !rowColumnLabelToIndexMap.containsKey(colLabel)) {	
			throw new SQLException("Invalid column label " + colName);
		}
		
		return colLabel;
	}
	
	private String findColumnLabel(int colIndex) throws SQLException {
		// The valid range is 1 to rowColumnCount inclusive; with three columns, index 3 reads
		// rowColumnLabelArray.get(2) and index 4 throws.
		if ((colIndex < 1) || (colIndex > rowColumnCount)) {
			throw new SQLException(String.format("The index %d must be a number >= 1 and less than %d the number of columns in the result.",colIndex,rowColumnCount));
		}
		else {
			return rowColumnLabelArray.get(colIndex - 1);
		}
	}
	
	/**
	 * Reads the column as its native grid type, so a LONG column gives a Long. Conversion to the
	 * requested Java type is left to TypeUtil.
	 */
	private Object getColumnValue(String colName) throws SQLException {
		Object colVal = null;
		
		// An invalid name already fails here with its own SQLException, before the try below. An
		// unset column skips the read and returns null.
		if (!columnIsNULL(colName)) {
			try {
				String colLabel = getColumnLabel(colName);
				ColumnType colType = dgRowRef.getColumnType(colLabel);
				switch (colType) {
				case LONG:
					colVal = dgRowRef.getLong(colLabel);
					break;
		
				case DOUBLE:
					colVal = dgRowRef.getDouble(colLabel);
					break;
		
				case DATETIME:
					colVal = dgRowRef.getDateTime(colLabel);
					break;
		
				case OPAQUE:
					colVal = dgRowRef.getOpaque(colLabel);
					break;
		
				case STRING:
					colVal = dgRowRef.getString(colLabel);
					break;
					
				// A column of UNKNOWN type is read first as a double and, if that throws, as a
				// string. Only when both reads fail is it reported as not convertible.
				case UNKNOWN:
					try {
						colVal = dgRowRef.getDouble(colLabel);
					}
					catch (Exception e) {
						try {
							colVal = dgRowRef.getString(colLabel);
						}
						catch (Exception e2) {
							throw new SQLDataException("UNKNOWN data type cannot be converted to Object.");
						}
					}
					break;					
		
				default:
					throw new SQLDataException("UNKNOWN data type cannot be converted to Object.");
				}
			}
			catch (Exception e) {
				// Every exception inside the try, including the SQLDataException thrown from the
				// switch, is wrapped in one SQLDataException with the original as its cause.
				throw new SQLDataException("Error retrieving column value.",e);
			}
		}
		
		return colVal;
	}
}
