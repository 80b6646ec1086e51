package com.tibco.datagrid;

/**
 * Types of grid columns.
 */
public enum ColumnType {
    INVALID, UNKNOWN, LONG, DOUBLE, STRING, DATETIME, OPAQUE;

    /**
     * Reads a type name in any case; null gives INVALID and an unknown name UNKNOWN.
     */
    public static ColumnType fromString(String name) {
        if (name == null) {
            return INVALID;
        }
        for (ColumnType type : values()) {
            if (type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
