// Stand-in for com.gmail.filoghost.holographicdisplays.api.line.TextLine: a line of text in a hologram.
package com.gmail.filoghost.holographicdisplays.api.line;

public class TextLine {

    private final String text;

    /**
     * Host-only: made by Hologram.appendTextLine.
     */
    public TextLine(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
