package com.quaralio.djicoro.modals;

/**
 * Side menu row built in code, not parsed from JSON: a drawable resource id and a label.
 */
public class MenuListModal {

    private int image;
    private String name;

    public MenuListModal(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
