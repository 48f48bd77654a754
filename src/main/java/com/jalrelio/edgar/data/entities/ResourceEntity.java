package com.jalrelio.edgar.data.entities;

/**
 * One resource of a topic as the server sends it, read through Gson; type and options are the
 * server's lowercase strings.
 */
public class ResourceEntity {
    private String name;
    private String type;
    private String content;
    private String thumbnail;
    private String checksum;
    private String options;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getOptions() {
        return options;
    }
}
