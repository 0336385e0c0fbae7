package com.renvonor.dh.entity;

/**
 * An attribute as the server keeps it: its name and its values joined by commas ("S,M,L").
 */
public class GoodSpec {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
