package com.hp.hpl.sparta.xpath;

/**
 * A step in an XML path expression.
 */
public class Step {
    /** A test that the node has a certain name. */
    final public NodeTest nodeTest;
    /** A (possibly nested) predicate. */
    final public BooleanExpr predicate;

    /**
     * Always <code>false</code> for a plain step.
     */
    final public boolean descendant = false;

    static {
	// A wildcard step is built once on class load; the instance is not kept.
	new Step(ThisNodeTest.INSTANCE, TrueExpr.INSTANCE);
    }

    /**
     * Construct a step from a <code>nodeTest</code> and a 
	 * <code>predicate</code>.
	 * @param nodeTest A test that the node has a certain name.
     * @param predicate A (possibly nested) predicate. 
     */
    public Step(NodeTest nodeTest, BooleanExpr predicate) {
	// Neither argument is checked for null. A null nodeTest or predicate fails later, in toString.
	this.nodeTest = nodeTest;
	this.predicate = predicate;
    }

    /**
     * Gets a string representation of this <code>Step</code>.
     * @return A string representation of this <code>Step</code>.
     */
    @Override
    public String toString() {
	// The predicate text follows the node test with no separator between them.
	return (nodeTest.toString() + predicate.toString());
    }
}
