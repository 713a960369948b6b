package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's UMWeb: a web page to share, by its address and title.
 */
public class UMWeb {

    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
