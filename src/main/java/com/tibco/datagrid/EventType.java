package com.tibco.datagrid;

/**
 * Kinds of table events; the order is the native numbering.
 */
public enum EventType {
    PUT, DELETE, EXPIRED, ERROR
}
