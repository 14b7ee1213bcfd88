package com.ellara.statussaver.model;

/**
 * One tag of the Insta tag list: the list's shared parse key and parse urls, and the tag's own
 * name, id name and type.
 */
public class InstaPost {
    private String parseKey;
    private String profileParseUrl;
    private String tagParseUrl;
    private String tagName;
    private String tagIdName;
    private int tagType;

    public String getParseKey() {
        return parseKey;
    }

    public void setParseKey(String parseKey) {
        this.parseKey = parseKey;
    }

    /**
     * Returns profileParseUrl. The getter and setter names differ, so search by the field name to
     * find both.
     */
    public String getProfilePage() {
        return profileParseUrl;
    }

    public void setProfileParseUrl(String profileParseUrl) {
        this.profileParseUrl = profileParseUrl;
    }

    /**
     * Likewise returns tagParseUrl, under a name unlike its setter's.
     */
    public String getTagPage() {
        return tagParseUrl;
    }

    public void setTagParseUrl(String tagParseUrl) {
        this.tagParseUrl = tagParseUrl;
    }

    /**
     * The tag name, shown as the row's title.
     */
    public String getTitle() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * The tag id name, used as the page to open.
     */
    public String getPageUrl() {
        return tagIdName;
    }

    public void setTagIdName(String tagIdName) {
        this.tagIdName = tagIdName;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
