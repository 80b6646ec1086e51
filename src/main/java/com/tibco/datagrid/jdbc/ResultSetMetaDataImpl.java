/*
 * Adapts the data grid's result set metadata to the JDBC ResultSetMetaData interface. One
 * constructor stores arrays and a column list supplied by the caller. The other takes the grid
 * name, the read-only flag and the grid metadata from a StatementImpl, and populateColumnInfo
 * fills three parallel per-column structures: labels, java.sql.Types codes and ColumnMetaData
 * records. The per-column accessors take a 1-based JDBC index, validate it with checkColumnNumber
 * and read slot index-1. Grid exceptions are rethrown as SQLException carrying one fixed message.
 */
package com.tibco.datagrid.jdbc;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.ResultSetMetadata;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Types;
import java.util.ArrayList;

/**
 * A Class that provides metadata information about the result sets
 * returned from the data grid
 * 
 */
public class ResultSetMetaDataImpl implements ResultSetMetaData {

	/**
	 * Custom error message
	 */
	private static final String CREATE_ERROR = "Failed to create ResultSetMetaData";

	/**
	 * Array of column names.
	 */
	protected String[] rsmdColumnNames;

	/**
	 * Array of column types.
	 */
	protected Integer[] rsmdColumnTypes;

	/**
	 * Metadata describing a single column of the result set.
	 */
	static class ColumnMetaData {
		/*
		 * The column name.
		 */
		public String columnName;
		/*
		 * The grid name associated with the column.
		 */
		public String columnGridName;
		/*
		 * The table name associated with the column.
		 */
		public String columnTableName;
		/*
		 * The data type of the column.
		 */
		public ColumnType columnType;
		/*
		 * The DataGrid ColumnType as a SQL type.
		 */
		public int columnSQLType;
		/*
		 * True when the column is nullable.
		 */
		public boolean columnIsNullable;
		/*
		 * True when the column is read-only.
		 */
		public boolean columnIsReadOnly;
	}

	/**
	 * The column information associated with the current result set.
	 */
	protected ArrayList<ColumnMetaData> rsmdColumnInfo;

	// Create metadata using the supplied parameters
	ResultSetMetaDataImpl(String[] columnNames, Integer[] columnTypes,
			ArrayList<ColumnMetaData> columnInfo) {
		// The references are stored as given. The column count comes only from columnNames, so the
		// other two should hold at least that many entries for the indexed reads to succeed.
		rsmdColumnNames = columnNames;
		rsmdColumnTypes = columnTypes;
		rsmdColumnInfo = columnInfo;
	}
	
	// Create metadata using information contained in the StatementImpl instance.
	ResultSetMetaDataImpl(StatementImpl stmt) throws SQLException {
		// If the grid supplies no metadata, this list stays empty and the name and type arrays
		// stay null. getColumnCount then reports 0, and every indexed accessor rejects its index.
		rsmdColumnInfo = new ArrayList<ColumnMetaData>();
		try {
			// The connection's catalog becomes each column's grid name. The connection's read-only
			// flag is applied to every column.
			populateColumnInfo(stmt.getConnection().getCatalog(), stmt.getConnection().isReadOnly(), stmt.getDataGridStatement().getResultSetMetadata());
		} catch (DataGridException e) {
			// Checked and runtime grid exceptions are both turned into a SQLException with the
			// same message and the original as cause.
			throw new SQLException(CREATE_ERROR, e);
		} catch (DataGridRuntimeException e) {
			throw new SQLException(CREATE_ERROR, e);
		}
	}
	
	private void populateColumnInfo(String gridName, boolean connectionIsReadOnly, ResultSetMetadata rsmd) throws SQLException {
		if(rsmd != null) {
			try {
				// The types array is sized up front. Labels go into a list and are copied to the
				// names array after the loop.
				int columnCount = rsmd.getColumnCount();
				rsmdColumnTypes = new Integer[columnCount];

				ArrayList<String> al = new ArrayList<String>();

				// The grid metadata is read with the same 1-based index that JDBC uses, and
				// results are stored at i-1.
				for (int i = 1; i <= columnCount; i++) {
					// The label, not the name, fills rsmdColumnNames. getColumnLabel returns it,
					// getColumnCount counts it, and getColumnName falls back to it.
					String label = rsmd.getColumnLabel(i);
					al.add(label);

					ColumnMetaData columnInfo = new ColumnMetaData();
					columnInfo.columnName = rsmd.getColumnName(i);
					columnInfo.columnGridName = gridName;
					columnInfo.columnTableName = rsmd.getColumnTableName(i);
					columnInfo.columnType = rsmd.getColumnType(i);
					// The SQL type is computed once and kept both in the record and in
					// rsmdColumnTypes. The type, precision, display size and class-name accessors
					// read only the array.
					columnInfo.columnSQLType = TypeUtil.getSQLType(columnInfo.columnType);
					columnInfo.columnIsNullable = rsmd.isColumnNullable(i);
					
					// The column is read only when the connection is read only, the
					// table name starts with "_", or the column type is not usable.
					
					columnInfo.columnIsReadOnly = false;
					// For example, a column of table "_x" is read-only even on a writable
					// connection. A null table name does not by itself make a column read-only.
					if(connectionIsReadOnly
							|| (columnInfo.columnTableName != null && columnInfo.columnTableName.startsWith("_"))
							|| columnInfo.columnType == ColumnType.INVALID
							|| columnInfo.columnType == ColumnType.UNKNOWN) {
						columnInfo.columnIsReadOnly = true;
					}

					rsmdColumnInfo.add(columnInfo);

					rsmdColumnTypes[i - 1] = columnInfo.columnSQLType;
				}

				// The names array has exactly columnCount entries, matching the bound that
				// checkColumnNumber enforces.
				rsmdColumnNames = new String[al.size()];
				al.toArray(rsmdColumnNames);
				
			} catch (DataGridException e) {
				throw new SQLException(CREATE_ERROR, e);
			} catch (DataGridRuntimeException e) {
				throw new SQLException(CREATE_ERROR, e);
			}
		}
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			// Class.cast throws ClassCastException when this object is not an instance of iface,
			// and that is reported as SQLException.
			return iface.cast(this);
		} catch (ClassCastException e) {
			throw new SQLException("Unable to unwrap to " + iface.toString());
		}
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}

	@Override
	public int getColumnCount() throws SQLException {
		int columnCount = 0;
		// A null names array, as after construction with no grid metadata, yields 0 columns.
		if (rsmdColumnNames != null) {
			columnCount = rsmdColumnNames.length;
		}
		return columnCount;
	}

	@Override
	public boolean isAutoIncrement(int index) throws SQLException {
		checkColumnNumber(index);
		// Columns in a result set are not auto-incremented.
		return false;
	}

	@Override
	public boolean isCaseSensitive(int index) throws SQLException {
		checkColumnNumber(index);
		// Columns are reported as not case sensitive.
		return false;
	}

	@Override
	public boolean isSearchable(int index) throws SQLException {
		checkColumnNumber(index);
		boolean isSearchable = false;
		if (rsmdColumnInfo != null) {
			// The index was already checked against the names length.
			ColumnMetaData columnInfo = rsmdColumnInfo.get(index - 1);
			if (columnInfo.columnType != ColumnType.UNKNOWN
					&& columnInfo.columnType != ColumnType.INVALID) {
				isSearchable = true;
			}
		}

		return isSearchable;
	}

	@Override
	public boolean isCurrency(int index) throws SQLException {
		checkColumnNumber(index);
		// Column types are not currency.
		return false;
	}

	@Override
	public int isNullable(int index) throws SQLException {
		checkColumnNumber(index);
		// Starts as columnNullable, so a column with no recorded info is reported nullable.
		int nullable = columnNullable;
		if (rsmdColumnInfo != null) {
			ColumnMetaData columnInfo = rsmdColumnInfo.get(index - 1);
			if (columnInfo.columnIsNullable) {
				nullable = columnNullable;
			} else {
				nullable = columnNoNulls;
			}
		}
		return nullable;
	}

	@Override
	public boolean isSigned(int index) throws SQLException {
		checkColumnNumber(index);
		// Values are reported as signed.
		return true;
	}

	@Override
	public int getColumnDisplaySize(int index) throws SQLException {
		checkColumnNumber(index);
		int displaySize = 0;
		if (rsmdColumnTypes != null) {
			// The precision from TypeUtil is the default. VARCHAR is capped at 80 whatever its
			// precision, and BLOB reports 0.
			int columnSQLType = rsmdColumnTypes[index - 1];
			displaySize = TypeUtil.getSQLTypePrecision(columnSQLType);
			if (columnSQLType == Types.VARCHAR) {
				displaySize = 80; // limit the size of displayed string values
			} else if (columnSQLType == Types.BLOB) {
				displaySize = 0; // allow the system to determine how much data
									// to display
			}
		}
		return displaySize;
	}

	@Override
	public String getColumnLabel(int index) throws SQLException {
		checkColumnNumber(index);
		String columnLabel = null;
		if (rsmdColumnNames != null) {
			columnLabel = rsmdColumnNames[index - 1];
		}
		return columnLabel;
	}

	@Override
	public String getColumnName(int index) throws SQLException {
		checkColumnNumber(index);
		String columnName = null;
		if (rsmdColumnInfo != null) {
			ColumnMetaData columnInfo = rsmdColumnInfo.get(index - 1);
			columnName = columnInfo.columnName;
		}

		// Falls back to the column label when the grid reports no name for the column.
		if (columnName == null) {
			columnName = rsmdColumnNames[index - 1];
		}

		return columnName;
	}

	@Override
	public String getSchemaName(int index) throws SQLException {
		checkColumnNumber(index);
		// Schemas are not reported.
		return null;
	}

	@Override
	public int getPrecision(int index) throws SQLException {
		checkColumnNumber(index);
		int precision = 0;
		if (rsmdColumnTypes != null) {
			int columnType = rsmdColumnTypes[index - 1];
			precision = TypeUtil.getSQLTypePrecision(columnType);
		}
		return precision;
	}

	@Override
	public int getScale(int index) throws SQLException {
		checkColumnNumber(index);
		int scale = 0;
		// The scale is always reported as 0.
		return scale;
	}

	@Override
	public String getTableName(int index) throws SQLException {
		checkColumnNumber(index);
		String tableName = null;
		if (rsmdColumnInfo != null) {
			ColumnMetaData columnInfo = rsmdColumnInfo.get(index - 1);
			tableName = columnInfo.columnTableName;
			// A missing table name is reported as an empty string. With no column list at all,
			// null is returned instead.
			if(tableName==null) {
				tableName = "";
			}
		}

		return tableName;
	}

	@Override
	public String getCatalogName(int index) throws SQLException {
		checkColumnNumber(index);
		String catalogName = null;
		if (rsmdColumnInfo != null) {
			ColumnMetaData columnInfo = rsmdColumnInfo.get(index - 1);
			catalogName = columnInfo.columnGridName;
		}

		return catalogName;
	}

	@Override
	public int getColumnType(int index) throws SQLException {
		checkColumnNumber(index);
		// BIGINT is returned only when no type array exists.
		int columnSQLType = Types.BIGINT;
		if (rsmdColumnTypes != null) {
			columnSQLType = rsmdColumnTypes[index - 1];
		}

		// Otherwise just return the java.sql.Types value.
		return columnSQLType;
	}

	@Override
	public String getColumnTypeName(int index) throws SQLException {
		checkColumnNumber(index);
		String columnTypeName = null;
		if (rsmdColumnTypes != null) {
			// The name is looked up from the java.sql.Types code, not from the grid ColumnType.
			columnTypeName = TypeUtil
					.getTIBDGTypeName(rsmdColumnTypes[index - 1]);
		}
		return columnTypeName;
	}

	@Override
	public boolean isReadOnly(int index) throws SQLException {
		checkColumnNumber(index);
		// With no column info, the column is treated as read-only.
		boolean readOnly = true;
		if (rsmdColumnInfo != null) {
			ColumnMetaData columnInfo = rsmdColumnInfo.get(index - 1);
			readOnly = columnInfo.columnIsReadOnly;
		}

		return readOnly;
	}

	@Override
	public boolean isWritable(int index) throws SQLException {
		checkColumnNumber(index);
		boolean isWritable = false;
		if (rsmdColumnInfo != null) {
			ColumnMetaData columnInfo = rsmdColumnInfo.get(index - 1);
			// Unlike isReadOnly, this check ignores the connection's read-only flag and requires a
			// non-null table name. A valid column of table "orders" on a read-only connection
			// therefore reports both read-only and writable.
			if (columnInfo.columnType != ColumnType.INVALID
					&& columnInfo.columnType != ColumnType.UNKNOWN
					&& columnInfo.columnTableName != null
					&& !columnInfo.columnTableName.startsWith("_")) {
				isWritable = true;
			}
		}

		return isWritable;
	}

	@Override
	public boolean isDefinitelyWritable(int index) throws SQLException {
		// Delegates to isReadOnly, which does the index check and includes the connection flag.
		return !isReadOnly(index);
	}

	@Override
	public String getColumnClassName(int index) throws SQLException {
		checkColumnNumber(index);
		String columnClassName = null;

		// The class name is derived from the stored SQL type code.
		columnClassName = TypeUtil
				.getSQLTypeClassName(rsmdColumnTypes[index - 1]);

		return columnClassName;
	}

	@Override
	public String toString() {
		String dump = "";
		StringBuilder sb = new StringBuilder();
		try {
			// With zero columns the dump stays an empty string.
			int columnCount = getColumnCount();
			if (columnCount > 0) {
				sb.append("ResultSetMetadata Column Count: " + columnCount
						+ "\n");
				for (int i = 1; i <= columnCount; ++i) {
					String isNullable = "true";
					// Only the columnNullable constant prints as true, so columnNoNulls prints
					// false.
					if (isNullable(i) != columnNullable) {
						isNullable = "false";
					}
					sb.append("  Column[" + i + "]: \n");
					sb.append("    Table   : " + getTableName(i) + "\n");
					sb.append("    Name    : " + getColumnName(i) + "\n");
					sb.append("    Label   : " + getColumnLabel(i) + "\n");
					sb.append("    Type    : " + getColumnTypeName(i) + "\n");
					sb.append("    Nullable: " + isNullable + "\n");
				}
				dump = sb.toString();
			}
		} catch (SQLException sqle) {
			// Any accessor failure replaces the whole dump with that exception's message.
			dump = sqle.getMessage();
		}

		return dump;
	}

	private final void checkColumnNumber(int col) throws SQLException {
		// Valid numbers run from 1 to the column count inclusive. With 3 columns, 0 and 4 both
		// raise SQLSyntaxErrorException.
		if (col < 1 || col > getColumnCount()) {
			throw new SQLSyntaxErrorException(
					String
							.format(
									"The column number %d must be a number >= 1 and less than %d the number of columns in the result.",
									col, getColumnCount()));
		}
	}
}
