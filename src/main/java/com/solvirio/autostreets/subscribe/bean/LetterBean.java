package com.solvirio.autostreets.subscribe.bean;

import java.io.Serializable;

/** A plate letter picked for a province: its index in the letter list and the letter itself. */
public class LetterBean implements Serializable {
    private int id;
    private String letter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
