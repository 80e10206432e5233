package com.renrato.vlcinternal.retrifitmanager;

import com.renrato.vlcinternal.models.Category;
import com.renrato.vlcinternal.models.SettingsDto;

import java.io.Serializable;

/**
 * A top-level reply record that pairs the categories with the settings data; both are readable
 * through getters only.
 */
public class PostResponse implements Serializable {
    private Category categories;
    private SettingsDto data;

    public Category getCategories() {
        return categories;
    }

    public SettingsDto getData() {
        return data;
    }
}
