package com.tibco.datagrid;

import java.util.Iterator;

/**
 * Iterates the columns of a row.
 */
public interface RowIterator extends Iterator<Column> {
}
