package com.hp.hpl.sparta.xpath;

import unnamed.Helpers;

/**
 * An attribute comparison of the form <code>[@AttrName OP 'Literal']</code>.
 */
public abstract class AttrCompareExpr extends AttrExpr {
    /**
     * Builds the bracketed string form of this expression for the given operator.
     */
    public String toCompareString(String operator) {
	return Helpers.builderOf("[", "@null", operator, "'", null).append("']").toString();
    }
}
