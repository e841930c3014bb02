// Stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide): the callers only pass null.
package com.app.hubert.guide.model;

public class RelativeGuide {
}
