package com.tibco.datagrid.jdbc;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/** Row of data contained in the JDBC ResultSet. 
 *
 *   Column data can be accessed either by column number or by column label.
*/

public interface JdbcRow extends java.sql.Wrapper,AutoCloseable {

    /**  
        Release the resources for the row.
    */
    public void close();



    /** Index the column using the column number  to determine if the column is null. */
    public boolean columnIsNULL(int columnIndex) throws SQLException;

    /** Get the JDBC type for the column data based upon the column number */
    public int columnType(int columnIndex) throws SQLException;

    /** Get a String representation of the column data, based upon the column number. */
    public String getString(int columnIndex) throws SQLException;

    /** Get a Boolean representation of the column data, based upon the column number. */
    public boolean getBoolean(int columnIndex) throws SQLException;

    /** Get a byte representation of the column data, based upon the column number. */
    public byte getByte(int columnIndex) throws SQLException;

    /** Get a short representation of the column data, based upon the column number. */
    public short getShort(int columnIndex) throws SQLException;

    /** Get an integer representation of the column data, based upon the column number. */
    public int getInt(int columnIndex) throws SQLException;

    /** Get a long representation of the column data, based upon the column number. */
    public long getLong(int columnIndex) throws SQLException;

    /** Get a float representation of the column data, based upon the column number. */
    public float getFloat(int columnIndex) throws SQLException;

    /** Get a double representation of the column data, based upon the column number. */
    public double getDouble(int columnIndex) throws SQLException;

    /** Get a byte array representation of the column data, based upon the column number. */
    public byte[] getBytes(int columnIndex) throws SQLException;

    /** Get a Date representation of the column data, based upon the column number. */
    public Date getDate(int columnIndex) throws SQLException;
    
    /** Get a Time representation of the column data, based upon the column number. */
    public Time getTime(int columnIndex) throws SQLException;
    
    /** Get a Timestamp representation of the column data, based upon the column number. */
    public Timestamp getTimestamp(int columnIndex) throws SQLException;
    
    /** Get an ASCII stream representation of the column data, based upon the column number. */
    public InputStream getAsciiStream(int columnIndex) throws SQLException;
    
    /** Get a binary stream representation of the column data, based upon the column number. */
    public InputStream getBinaryStream(int columnIndex) throws SQLException;

    /** Get a character stream representation of the column data, based upon the column number. */
    public java.io.Reader getCharacterStream(int columnIndex) throws SQLException;

    /** Get an object representation of the column data, based upon the column number. */
    public Object getObject(int columnIndex) throws SQLException;

    /** Get a Blob representation of the column data, based upon the column number. */
    public Blob getBlob(int columnIndex) throws SQLException;

    /** Get a Date representation of the column data, based upon the column number and a calendar. */
    public Date getDate(int columnIndex, java.util.Calendar calendar) throws SQLException;

    /** Get a Time representation of the column data, based upon the column number and a calendar. */
    public Time getTime(int columnIndex, java.util.Calendar calendar) throws SQLException;

    /** Get a Timestamp representation of the column data, based upon the column number and a calendar. */
    public Timestamp getTimestamp(int columnIndex, java.util.Calendar calendar) throws SQLException;

    /** Index the column using the label to determine if the column is NULL. */
    public boolean columnIsNULL(String columnLabel) throws SQLException;

    /** Get the JDBC type for the data based upon the column label. */
    public int columnType(String columnLabel) throws SQLException;

    /** Get a String representation of the column data, based upon the column label. */
    public String getString(String columnLabel) throws SQLException;

    /** Get a Boolean representation of the column data, based upon the column label. */
    public boolean getBoolean(String columnLabel) throws SQLException;

    /** Get a byte representation of the column data, based upon the column label. */
    public byte getByte(String columnLabel) throws SQLException;

    /** Get a short representation of the column data, based upon the column label. */
    public short getShort(String columnLabel) throws SQLException;

    /** Get an integer representation of the column data, based upon the column label. */
    public int getInt(String columnLabel) throws SQLException;

    /** Get a long representation of the column data, based upon the column label. */
    public long getLong(String columnLabel) throws SQLException;

    /** Get a float representation of the column data, based upon the column label. */
    public float getFloat(String columnLabel) throws SQLException;

    /** Get a double representation of the column data, based upon the column label. */
    public double getDouble(String columnLabel) throws SQLException;

    /** Get a data byte array representation of the column data, based upon the column label. */
    public byte[] getBytes(String columnLabel) throws SQLException;

    /** Get a Date representation of the column data, based upon the column label. */
    public Date getDate(String columnLabel) throws SQLException;
    
    /** Get a Time representation of the column data, based upon the column label. */
    public Time getTime(String columnLabel) throws SQLException;
    
    /** Get a Timestamp representation of the column data, based upon the column label. */
    public Timestamp getTimestamp(String columnLabel) throws SQLException;
    
    /** Get an ASCII stream representation of the column data, based upon the column label. */
    public InputStream getAsciiStream(String columnLabel) throws SQLException;
    
    /** Get a binary stream representation of the column data, based upon the column label. */
    public InputStream getBinaryStream(String columnLabel) throws SQLException;
    
    /** Get a character stream representation of the column data, based upon the column label. */
    public java.io.Reader getCharacterStream(String columnLabel) throws SQLException;

    /** Get an object representation of the column data, based upon the column label. */
    public Object getObject(String columnLabel) throws SQLException;

    /** Get a Blob representation of the column data, based upon the column label. */
    public Blob getBlob(String columnLabel) throws SQLException;

    /** Get a Date representation of the column data, based upon the column label and a calendar. */
    public Date getDate(String columnLabel, java.util.Calendar calendar) throws SQLException;

    /** Get a Time representation of the column data, based upon the column label and a calendar. */
    public Time getTime(String columnLabel, java.util.Calendar calendar) throws SQLException;

    /** Get a Timestamp representation of the column data, based upon the column label and a calendar. */
    public Timestamp getTimestamp(String columnLabel, java.util.Calendar calendar) throws SQLException;


} // interface JdbcRow
