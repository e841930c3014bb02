package com.hp.hpl.sparta.xpath;

/**
 * An attribute relational expression of the form
 * <code>[@AttrName OP 'Literal']</code>.
 */
public abstract class AttrRelationalExpr extends AttrExpr {
    /**
     * Builds the bracketed string form of this expression for the given operator.
     */
    public String toRelationalString(String operator) {
	// Only the operator varies. For example, operator ">" gives [@null>'0'].
	return ("[@null" + operator + "'0']");
    }
}
