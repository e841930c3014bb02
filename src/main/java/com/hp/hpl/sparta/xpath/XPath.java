package com.hp.hpl.sparta.xpath;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

/**
 * An XPath is a sequence of <code>Step</code>s.
 */
public class XPath {

    /** The <code>Step</code>s comprising this XPath. */
    public Stack steps = new Stack();

    /** If true, the string form starts with a leading slash. */
    public boolean absolute;

    /** Cached string representation of this <code>XPath</code>. */
    public String cachedString;

    static {
	// A table is created on class load and not kept.
	new Hashtable();
    }

    /* 
     * Constructor.
     */
    public XPath(boolean absolute, Step[] steps) {
	// Steps are pushed in array order, so steps[0] becomes the first element printed. A null array
	// throws here, and an empty array gives an empty path.
	for (int i = 0; i < steps.length; i++) {
	    this.steps.addElement(steps[i]);
	}
	this.absolute = absolute;
	// The cached string starts empty, so the first toString call builds it.
	cachedString = null;
    }
    
    /*
     * Returns a clone of this XPath.
     */
    @Override
    public Object clone() {
	// This is a shallow copy. The new XPath holds the same Step objects in a new Stack, so adding
	// or removing steps on one XPath does not affect the other.
	int length = steps.size();
	Step[] steps = new Step[length];
	Enumeration e = this.steps.elements();
	for (int i=0; i<length; i++) {
	    steps[i] = (Step)e.nextElement();
	}
	XPath xpath = new XPath(absolute, steps);
	return xpath;
    }
    
    /*
     * Gets a string representation of this XPath.
     */
    @Override
    public String toString() {
	// The string is built once and reused. Later changes to the public steps or absolute fields
	// show up only if cachedString is set back to null.
	if (cachedString == null) {
	    StringBuffer buf = new StringBuffer();
	    Enumeration e = steps.elements();
	    boolean first = true;
	    while (e.hasMoreElements()) {
		Step step = (Step)e.nextElement();
		// A slash goes before every step except the first, and before the first too when absolute.
		// Steps a,b give "a/b", or "/a/b" when absolute. With no steps the result is "" either
		// way.
		if (!first || absolute) {
		    buf.append('/');
		    // Step.descendant is final and always false, so this second slash is never added.
		    if (step.descendant) {
			buf.append('/');
		    }
		}
		buf.append(step.toString());
		first = false;
	    }
	    cachedString = buf.toString();
	}
	return cachedString;
    }

}
