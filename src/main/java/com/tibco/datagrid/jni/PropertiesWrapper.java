package com.tibco.datagrid.jni;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Takes Java Properties and turns it into a pair of arrays. One array will hold keys that start with com.tibco.tibdg
 * and the other array will include the values associated with the keys.
 */
class PropertiesWrapper {

	private Object[] keys;
	private Object[] values;
	
	public PropertiesWrapper(Properties props) {
		init(props);
	}
	
	private void init(Properties props) {
		if (props != null) {
	        // Only entries whose key and value are both Strings are included, along with those
	        // from any defaults.
	        Set<String> propNames = props.stringPropertyNames();
	        List<Object> keyList = new ArrayList<Object>();
	        List<Object> valueList = new ArrayList<Object>();
	        for (String key : propNames) {
	            // Keys without the com.tibco.tibdg prefix are silently ignored.
	            if (key.startsWith("com.tibco.tibdg")) {
	                keyList.add(key);
	                valueList.add(props.getProperty(key));
	            }
	        }
	        // Both arrays stay null when no key matches, and native code receives null for each.
	        // keys[i] always pairs with values[i].
	        if (!keyList.isEmpty()) {
	        	keys = keyList.toArray();
	        	values = valueList.toArray();
	        }
		}
	}
	
	public Object[] getKeysArray() {
		return keys;
	}
	
	public Object[] getValuesArray() {
		return values;
	}
}
