// Stand-in for brigadier's StringReader: a cursor over a command string.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return this.cursor < this.string.length();
    }

    /** Consumes exactly {@code c}, or throws. */
    public void expect(char c) throws CommandSyntaxException {
        if (!this.canRead() || this.string.charAt(this.cursor) != c) {
            throw new CommandSyntaxException("Expected '" + c + "' at " + this.cursor);
        }
        this.cursor++;
    }

    /**
     * Unlike brigadier, which reads '.' too and throws on "1.5", this stub stops at '.' and
     * returns 1; on failure it also leaves the cursor past the digits rather than back at the
     * start.
     */
    public int readInt() throws CommandSyntaxException {
        String number = this.readWhile("0123456789-");
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }

    public float readFloat() throws CommandSyntaxException {
        String number = this.readWhile("0123456789.-");
        try {
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + number + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String word = this.readWhile("abcdefghijklmnopqrstuvwxyz");
        if (word.equals("true") || word.equals("false")) {
            return word.equals("true");
        }
        throw new CommandSyntaxException("Invalid boolean '" + word + "'");
    }

    private String readWhile(String allowed) {
        int start = this.cursor;
        while (this.canRead() && allowed.indexOf(this.string.charAt(this.cursor)) >= 0) {
            this.cursor++;
        }
        return this.string.substring(start, this.cursor);
    }
}
