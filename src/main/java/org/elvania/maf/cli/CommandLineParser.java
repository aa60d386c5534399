/*
 * Splits one command string into an argument array, honouring single and double quotes. A
 * tokenizer returns quotes and spaces as their own tokens, and a three-state machine decides for
 * each token whether it ends an argument, opens or closes a quote, or adds text. Quoted text keeps
 * its spaces. Quotes inside a word join with the text around it, so a"b c"d gives "ab cd". An
 * unclosed quote makes the whole call fail.
 */
package org.elvania.maf.cli;

import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses a command line string into the command and its arguments
 * It is a very simpel command line parser..
 * It doesn't do much validation, it does not know what arguments are expected and which are optional.
 */
public class CommandLineParser {

    /**
     * Null or empty input gives an empty array. For the input  a 'b c' ""  the result is three
     * arguments: "a", "b c" and an empty string.
     */
    public static String[] translateCommandline(String toProcess)
            throws ParseException {
        if (toProcess == null || toProcess.length() == 0) {
            // no command? no string
            return new String[0];
        }

        // parse with a simple finite state machine

        final int normal = 0;
        final int inQuote = 1;
        final int inDoubleQuote = 2;
        int state = normal;
        // Only the space character is a separator, so tabs stay inside arguments.
        final StringTokenizer tok = new StringTokenizer(toProcess, "\"\' ",
                true);
        final Vector<String> result = new Vector<>();
        final StringBuffer current = new StringBuffer();
        // Lets an empty quoted pair yield an empty argument. It is cleared after every token
        // handled in the normal state, so it only counts for the token right after a closing
        // quote.
        boolean lastTokenHasBeenQuoted = false;

        while (tok.hasMoreTokens()) {
            final String nextTok = tok.nextToken();
            switch (state) {
            case inQuote:
                if ("\'".equals(nextTok)) {
                    lastTokenHasBeenQuoted = true;
                    state = normal;
                } else {
                    current.append(nextTok);
                }
                break;
            case inDoubleQuote:
                if ("\"".equals(nextTok)) {
                    lastTokenHasBeenQuoted = true;
                    state = normal;
                } else {
                    current.append(nextTok);
                }
                break;
            default:
                if ("\'".equals(nextTok)) {
                    state = inQuote;
                } else if ("\"".equals(nextTok)) {
                    state = inDoubleQuote;
                } else if (" ".equals(nextTok)) {
                    // Runs of spaces produce no empty arguments, because nothing is added while
                    // current is empty and no quote has just closed.
                    if (lastTokenHasBeenQuoted || current.length() != 0) {
                        result.addElement(current.toString());
                        current.setLength(0);
                    }
                } else {
                    current.append(nextTok);
                }
                lastTokenHasBeenQuoted = false;
                break;
            }
        }
        if (lastTokenHasBeenQuoted || current.length() != 0) {
            result.addElement(current.toString());
        }
        // Checked after the loop, so a final unterminated quote raises ParseException with offset
        // 0 instead of returning partial results.
        if (state == inQuote || state == inDoubleQuote) {
            throw new ParseException("unbalanced quotes in " + toProcess, 0);
        }
        final String[] args = new String[result.size()];
        result.copyInto(args);
        return args;
    }
}
