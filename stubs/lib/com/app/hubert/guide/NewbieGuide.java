// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves: the entry point
// that hands a fragment to the first commit's core/Builder.
package com.app.hubert.guide;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(androidx.fragment.app.Fragment fragment) {
        return new Builder(fragment);
    }
}
