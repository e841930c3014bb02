package com.hp.hpl.sparta.xpath;

/**
 * A text comparison of the form <code>[text() OP 'Literal']</code>.
 */
public abstract class TextCompareExpr extends BooleanExpr {
    /**
     * Builds the bracketed string form of this expression for the given operator.
     */
    public String toTextString(String operator) {
	// In Java, concatenating a null String yields the text "null". So operator "=" gives
	// [text()='null'].
	return ("[" + "text()" + operator + "'" + (String) null + "']");
    }
}
