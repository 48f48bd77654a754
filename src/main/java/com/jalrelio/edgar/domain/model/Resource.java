/*
 * A domain resource of a topic: its kind, its content (a text, or the address of the media, page
 * or topic) and how its text is shown.
 */
package com.jalrelio.edgar.domain.model;

public class Resource {
    private String name;
    private Type type;
    private String content;
    private String thumbnail;
    private String checksum;
    private OptionType options;

    public Resource(String name, Type type, String content, String thumbnail, String checksum, OptionType options) {
        this.name = name;
        this.type = type;
        this.content = content;
        this.thumbnail = thumbnail;
        this.checksum = checksum;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public OptionType getOptions() {
        return options;
    }

    public enum Type {
        TEXT, IMAGE, VIDEO, DOCUMENT, URL, TOPIC
    }

    public enum OptionType {
        NORMAL, BOLD, ITALIC, TITLE
    }
}
