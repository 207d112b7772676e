// Stand-in for the Umeng share SDK (not served): an entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public final String mKeyword;
    public final String mShowWord;

    public SnsPlatform(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }
}
