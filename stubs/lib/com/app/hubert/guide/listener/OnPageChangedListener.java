// Stand-in for NewbieGuide's listener (com.app.hubert.guide): told which guide page shows.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
