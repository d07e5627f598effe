/*
 * Holds one wage entry and its list of name and value pairs. The nested Value type is also
 * Serializable, so the item and its list can be serialized together.
 */
package com.cyrano.app.ui.home.home5.components.beans;

import java.io.Serializable;
import java.util.List;

public class WageItem implements Serializable {

    public String id;
    public String cid;
    public String issue;
    public String company_name;
    public List<Value> value_list;

    public static class Value implements Serializable {

        public String value;
        public String name;

    }
}
