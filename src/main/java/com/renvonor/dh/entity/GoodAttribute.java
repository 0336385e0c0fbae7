package com.renvonor.dh.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One attribute row being edited: its name and its values (never null, so values can be added
 * to a new row at once).
 */
public class GoodAttribute {
    private String name;
    private List<String> value = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
