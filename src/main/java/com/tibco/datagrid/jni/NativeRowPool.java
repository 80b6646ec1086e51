/*
 * Keeps a per-thread free list of `NativeRow` objects, linked through their `nextRow` field and
 * capped at 250 rows per thread. `offer` pushes a row onto the calling thread's list and `poll`
 * pops the most recently offered one, so a row only returns to the thread that offered it. Pooling
 * is on by default. An entry `no-track` in the `TIB_MEM_DEBUG_CONF` environment variable turns it
 * off, and the `TIBDG_SET_ROW_POOLING` system property, when set to exactly `true` or `false`,
 * overrides that.
 */
package com.tibco.datagrid.jni;

class NativeRowPool {
    private static class RowTLInfo {
        /**
         * Per-thread limit; a thread's list holds at most this many rows.
         */
        static final int MAX_POOL_SIZE = 250;

        NativeRow head;
        long rowPoolCount;
    }
        
    private static class ThreadLocalMTLInfo extends ThreadLocal< RowTLInfo > {
        @Override
        protected RowTLInfo initialValue() {
            return new RowTLInfo();
        }

        private RowTLInfo getInfo() {
            return super.get();
        }
    }

    /**
     * Static, so the setting is decided once at class load and applies to every pool instance.
     */
    private static boolean poolRows = true;
        
    //Thread local storage for the pools
    private ThreadLocalMTLInfo tlInfo = new ThreadLocalMTLInfo();
        
    static {
        //Check TIB_MEM_DEBUG_CONF = no-track
        String setting = System.getenv("TIB_MEM_DEBUG_CONF");
        if (setting != null) {
            for (String elem : setting.split(",")) {
                // Entries are trimmed and lower-cased, so `TIB_MEM_DEBUG_CONF=a, No-Track`
                // disables pooling.
                if ("no-track".equals(elem == null ? null : elem.trim().toLowerCase())) {
                    poolRows = false;
                    break;
                }
            }
        }
        //Check System property
        // System Property should over-ride
        String propStr = System.getProperty("TIBDG_SET_ROW_POOLING");
        // Only the exact strings `true` and `false` change the result, so a value such as `TRUE`
        // leaves the environment-derived setting in place.
        if (propStr != null) {
            if (propStr.equals("false")) {
                poolRows = false;
            }
            if (propStr.equals("true")) {
                poolRows = true;
            }
        }
    }

    void offer(NativeRow res) {
        RowTLInfo info = tlInfo.getInfo();

        // When pooling is off or the list already holds 250 rows, the row is not kept. Its link is
        // cleared so it holds no reference into the list.
        if ((poolRows) && (info.rowPoolCount < RowTLInfo.MAX_POOL_SIZE)) {
            res.nextRow = info.head;
            info.head = res;
            info.rowPoolCount++;
        } else {
            res.nextRow = null;
        }
    }

    NativeRow poll() {
        NativeRow retVal = null;
        RowTLInfo info = tlInfo.getInfo();

        retVal = info.head;
        if (retVal != null) {
            info.head = retVal.nextRow;
            info.rowPoolCount--;
            // The link is cleared so the returned row no longer points at the rest of the thread's
            // list.
            retVal.nextRow = null;
        }

        return retVal;
    }
}
