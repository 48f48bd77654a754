/*
 * Converts a resource entity into the domain Resource. It turns the entity's type and options
 * strings into the two Resource enums and copies name, content, thumbnail and checksum unchanged.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.ResourceEntity;
import com.jalrelio.edgar.domain.model.Resource;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

public class ResourceMapper extends AbstractMapper<ResourceEntity, Resource> {
    @Override
    public Resource from(ResourceEntity resourceEntity) {
        // The constructor argument order is name, type, content, thumbnail, checksum, option type;
        // content and thumbnail are both passed as read, so swapping them would still compile.
        return new Resource(resourceEntity.getName(), getType(resourceEntity.getType()), resourceEntity.getContent(),
                resourceEntity.getThumbnail(), resourceEntity.getChecksum(), getOptionType(resourceEntity.getOptions()));
    }

    /**
     * Exact, case-sensitive matching: image, video, document, url and topic map to their
     * constants, and every other string falls back to TEXT. Unlike getOptionType, this method has
     * no null guard, so a null type throws NullPointerException in the switch.
     */
    private Resource.Type getType(String resourceType) {
        Resource.Type type;
        switch (resourceType) {
            case "image":
                type = Resource.Type.IMAGE;
                break;
            case "video":
                type = Resource.Type.VIDEO;
                break;
            case "document":
                type = Resource.Type.DOCUMENT;
                break;
            case "url":
                type = Resource.Type.URL;
                break;
            case "topic":
                type = Resource.Type.TOPIC;
                break;
            default:
                type = Resource.Type.TEXT;
                break;
        }
        return type;
    }

    /**
     * A missing option and an unknown option both give NORMAL; only bold, italic and title are
     * recognised.
     */
    private Resource.OptionType getOptionType(String resourceOptionType) {
        Resource.OptionType type;
        // This check is needed because a String switch throws on null; without it, a resource with
        // no options would fail to map.
        if (resourceOptionType == null) {
            type = Resource.OptionType.NORMAL;
        } else {
            switch (resourceOptionType) {
                case "bold":
                    type = Resource.OptionType.BOLD;
                    break;
                case "italic":
                    type = Resource.OptionType.ITALIC;
                    break;
                case "title":
                    type = Resource.OptionType.TITLE;
                    break;
                default:
                    type = Resource.OptionType.NORMAL;
                    break;
            }
        }
        return type;
    }
}
