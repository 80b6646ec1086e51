/*
 * Gives default behaviour for the parts of the JDBC ResultSet interface that the driver does not
 * offer, so a concrete result set in this package only has to implement the ResultSet methods left
 * abstract here. Every method except the two warning methods throws
 * SQLFeatureNotSupportedException at once. None of them reads its arguments or any state. The
 * warning methods report no warnings and clear nothing. No fields are declared, so there is no
 * shared state and no call order to keep. Being abstract and package-private, the class can only
 * be extended from the same package.
 */
package com.tibco.datagrid.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Map;

/**
 * Base class for ResultSet implementations.
 *
 */
abstract class AbstractResultSet implements ResultSet {

	/**
	 * The scale overload is deprecated in JDBC. It throws for any column index and any scale,
	 * including negative ones, because neither argument is looked at before the throw.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * getUnicodeStream is deprecated in JDBC. It throws without reading the column, so no stream
	 * is opened that the caller would have to close.
	 */
	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Label overload of the scaled getter. The label is never resolved, so a label that names no
	 * column still gets the feature-not-supported error rather than an invalid-column error.
	 */
	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Behaves like the index overload above: the label is ignored and the same exception type is
	 * thrown every time.
	 */
	@Override
	public InputStream getUnicodeStream(String columnLabel)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Under the JDBC contract, returning null means no warnings are pending, so a caller walking
	 * the getNextWarning chain sees an empty chain. Nothing here records warnings, so the result
	 * is null every time, even after clearWarnings.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	/**
	 * No warning chain is kept, so clearing changes nothing. It can be called any number of times,
	 * in any state, without throwing.
	 */
	@Override
	public void clearWarnings() throws SQLException { /* nothing to do */ }

	/**
	 * Positioned updates by cursor name are not offered. This method throws instead of returning
	 * null, so callers that probe for a cursor name must catch the exception.
	 */
	@Override
	public String getCursorName() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The plain decimal getters throw as well, so decimal values cannot be read through this type.
	 * A subclass that wants to support them has to override both the index and the label
	 * overloads, since each throws on its own.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * beforeFirst, afterLast, first, last, absolute, relative and previous all throw, and none of
	 * them moves the cursor first. A failed call leaves the cursor on the row it was on, and
	 * earlier rows cannot be revisited through this class.
	 */
	@Override
	public void beforeFirst() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Moving past the end is rejected the same way, so the cursor position after a failed call is
	 * the same as before it.
	 */
	@Override
	public void afterLast() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * first throws rather than returning false. A caller that tests its result to detect an empty
	 * result set gets an exception instead of an answer.
	 */
	@Override
	public boolean first() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * last throws, so the row count cannot be found by jumping to the end and asking for the row
	 * number.
	 */
	@Override
	public boolean last() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Throws for every row value. Zero and the negative values that JDBC counts from the end are
	 * rejected the same as positive ones, because the argument is never read.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * A relative move of zero, which in JDBC would leave the cursor where it is, also throws,
	 * since the argument is not checked.
	 */
	@Override
	public boolean relative(int rows) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Backward movement is refused.
	 */
	@Override
	public boolean previous() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * rowUpdated, rowInserted and rowDeleted throw instead of answering false. Generic tools that
	 * call them to detect visible changes must catch SQLFeatureNotSupportedException.
	 */
	@Override
	public boolean rowUpdated() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Same rule as rowUpdated: no change detection is reported either way.
	 */
	@Override
	public boolean rowInserted() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Deleted-row detection throws rather than reporting false.
	 */
	@Override
	public boolean rowDeleted() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Each updateXxx overload taking a column index throws before storing anything, so no column
	 * changes are buffered and no later insertRow or updateRow could apply them.
	 */
	@Override
	public void updateNull(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The boolean value is not stored. A call leaves the current row as it was.
	 */
	@Override
	public void updateBoolean(int columnIndex, boolean value)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateByte(int columnIndex, byte value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateShort(int columnIndex, short value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Integer updates are rejected for every value, so there is no range or overflow handling to
	 * keep in step with the column type.
	 */
	@Override
	public void updateInt(int columnIndex, int value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateLong(int columnIndex, long value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateFloat(int columnIndex, float value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateDouble(int columnIndex, double value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The decimal is never inspected, so a null argument meets the same exception as any other
	 * value, not a NullPointerException.
	 */
	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal decimal)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * A null or empty string is treated the same as any other value: the exception comes before
	 * the argument is read.
	 */
	@Override
	public void updateString(int columnIndex, String value)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The byte array is not copied or kept, so the caller may reuse it after the exception.
	 */
	@Override
	public void updateBytes(int columnIndex, byte[] value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Date, time and timestamp updates ignore their argument, so no time-zone conversion is ever
	 * applied.
	 */
	@Override
	public void updateDate(int columnIndex, Date date) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateTime(int columnIndex, Time time) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp timestamp)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The stream is neither read nor closed here, so it stays open and stays the caller's to close
	 * after the exception. The same holds for every stream and reader overload below.
	 */
	@Override
	public void updateAsciiStream(int columnIndex, InputStream stream,
			int length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream stream,
			int length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The reader argument is not consumed, and the int length is not validated.
	 */
	@Override
	public void updateCharacterStream(int columnIndex, Reader reader,
			int length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * scaleOrLength is not validated, so a negative value throws the same exception as a valid
	 * one.
	 */
	@Override
	public void updateObject(int columnIndex, Object value, int scaleOrLength)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The two-argument updateObject is also rejected, so no object-to-column conversion exists
	 * here.
	 */
	@Override
	public void updateObject(int columnIndex, Object value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The label-based updateXxx overloads mirror the index-based ones one for one. No
	 * label-to-index lookup is done, so an unknown label is not reported as such.
	 */
	@Override
	public void updateNull(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBoolean(String columnLabel, boolean value)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Byte updates by label throw regardless of the value.
	 */
	@Override
	public void updateByte(String columnLabel, byte value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateShort(String columnLabel, short value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateInt(String columnLabel, int value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateLong(String columnLabel, long value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateFloat(String columnLabel, float value) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Floating-point values are ignored entirely, including NaN and infinities.
	 */
	@Override
	public void updateDouble(String columnLabel, double value)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal decimal)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateString(String columnLabel, String value)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * As with the index overload, the array is not retained after the call.
	 */
	@Override
	public void updateBytes(String columnLabel, byte[] value)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateDate(String columnLabel, Date date) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateTime(String columnLabel, Time time) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateTimestamp(String columnLabel, Timestamp timestamp)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Same stream ownership as the index variant: the stream is left unread and open.
	 */
	@Override
	public void updateAsciiStream(String columnLabel, InputStream stream,
			int length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream stream,
			int length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader reader,
			int length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Throws without looking at the value or at scaleOrLength.
	 */
	@Override
	public void updateObject(String columnLabel, Object value, int scaleOrLength)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateObject(String columnLabel, Object value)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * With the update methods and moveToInsertRow also rejected, this class offers no way to add a
	 * row.
	 */
	@Override
	public void insertRow() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * No pending column updates can exist, and this throws instead of silently doing nothing.
	 */
	@Override
	public void updateRow() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Rows cannot be removed through the result set.
	 */
	@Override
	public void deleteRow() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Values already read cannot be reloaded from the data source through this method.
	 */
	@Override
	public void refreshRow() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Cancelling throws, although no updates could have been buffered.
	 */
	@Override
	public void cancelRowUpdates() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The cursor is not moved to an insert row, so moveToCurrentRow has no insert row to return
	 * from.
	 */
	@Override
	public void moveToInsertRow() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Throws even when the cursor is already on a current row.
	 */
	@Override
	public void moveToCurrentRow() throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Custom SQL-type mapping is not offered. Even an empty map throws, so this overload cannot be
	 * used to ask for the default mapping.
	 */
	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> typeMap)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * REF values cannot be read. The column is not examined, so an index outside the row still
	 * gives the feature-not-supported error.
	 */
	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Character large objects cannot be read through this type.
	 */
	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * SQL ARRAY columns cannot be read as java.sql.Array objects.
	 */
	@Override
	public Array getArray(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Label form of the type-map getter. It throws whatever map or label is passed.
	 */
	@Override
	public Object getObject(String columnLabel, Map<String, Class<?>> typeMap)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public Ref getRef(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The label form of the CLOB getter follows the same rule as the index form.
	 */
	@Override
	public Clob getClob(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public Array getArray(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * No conversion of a column value to java.net.URL is attempted, so a malformed value raises no
	 * error of its own.
	 */
	@Override
	public URL getURL(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public URL getURL(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The REF, BLOB, CLOB and ARRAY update overloads that follow are rejected in both index and
	 * label form. Their object arguments are not freed or otherwise touched.
	 */
	@Override
	public void updateRef(int columnIndex, Ref ref) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateRef(String columnLabel, Ref ref) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The Blob passed in is left as it is. Freeing it is still up to the caller.
	 */
	@Override
	public void updateBlob(int columnIndex, Blob blob) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBlob(String columnLabel, Blob blob) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateClob(int columnIndex, Clob clob) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateClob(String columnLabel, Clob clob) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Array updates are rejected whatever the element type.
	 */
	@Override
	public void updateArray(int columnIndex, Array array) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateArray(String columnLabel, Array array)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Row identifiers are not exposed, so callers cannot use getRowId to address a row later.
	 */
	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * Row identifiers cannot be written in either index or label form.
	 */
	@Override
	public void updateRowId(int columnIndex, RowId rowId) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateRowId(String columnLabel, RowId rowId)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * National-character updates are rejected like the plain string updates.
	 */
	@Override
	public void updateNString(int columnIndex, String nString)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateNString(String columnLabel, String nString)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The NClob argument is not read or freed.
	 */
	@Override
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateNClob(String columnLabel, NClob nClob)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * National-character large objects cannot be read.
	 */
	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * XML column access is not offered in either read or write form, and no SQLXML object is
	 * created that would need freeing.
	 */
	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * XML updates throw without reading the SQLXML argument.
	 */
	@Override
	public void updateSQLXML(int columnIndex, SQLXML sqlxml)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML sqlxml)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The national-character string getter throws. Code written against getNString needs a
	 * different getter with this driver.
	 */
	@Override
	public String getNString(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * No reader is created, so there is nothing for the caller to close when this throws.
	 */
	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * JDBC adds overloads with a long length, which allows stream lengths above the int range.
	 * They are rejected just like the int ones, and the length is never compared to the stream's
	 * contents.
	 */
	@Override
	public void updateNCharacterStream(int columnIndex, Reader reader,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader reader,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The long-length ASCII stream overload leaves the stream open and unread.
	 */
	@Override
	public void updateAsciiStream(int columnIndex, InputStream stream,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream stream,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * A negative length is not detected, since the exception comes first.
	 */
	@Override
	public void updateCharacterStream(int columnIndex, Reader reader,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream stream,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream stream,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader reader,
			long length) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * BLOB content streamed with a long length is not read, so the stream's position is unchanged
	 * after the call.
	 */
	@Override
	public void updateBlob(int columnIndex, InputStream stream, long length)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBlob(String columnLabel, InputStream stream, long length)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The reader is not consumed, and the length is not checked.
	 */
	@Override
	public void updateClob(int columnIndex, Reader reader, long length)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateClob(String columnLabel, Reader reader, long length)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * National-character CLOB updates from a reader throw in both forms.
	 */
	@Override
	public void updateNClob(int columnIndex, Reader reader, long length)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader, long length)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The length-less overloads would read to end of stream under JDBC. Here nothing is read, so a
	 * stream of any size, even an unbounded one, returns at once with the exception.
	 */
	@Override
	public void updateNCharacterStream(int columnIndex, Reader reader)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader reader)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The ASCII stream without a length is rejected before any byte is read.
	 */
	@Override
	public void updateAsciiStream(int columnIndex, InputStream stream)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream stream)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The character stream is not consumed, whether it is empty or long.
	 */
	@Override
	public void updateCharacterStream(int columnIndex, Reader reader)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream stream)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream stream)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader reader)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The length-less BLOB update leaves the stream unread.
	 */
	@Override
	public void updateBlob(int columnIndex, InputStream stream)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateBlob(String columnLabel, InputStream stream)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The length-less CLOB update rejects the reader without touching it.
	 */
	@Override
	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateClob(String columnLabel, Reader reader)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The length-less NCLOB update throws for both column forms.
	 */
	@Override
	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The typed getObject throws for every target class, including String.class and the boxed
	 * primitives. Callers that prefer this method must catch SQLFeatureNotSupportedException.
	 */
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

	/**
	 * The label form of the typed getter behaves the same way: neither the label nor the requested
	 * type is examined before the throw.
	 */
	@Override
	public <T> T getObject(String columnLabel, Class<T> type)
			throws SQLException {
		throw new SQLFeatureNotSupportedException("The ActiveSpaces JDBC Driver does not support this feature.");
	}

}
