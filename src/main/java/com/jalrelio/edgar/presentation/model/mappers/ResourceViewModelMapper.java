/*
 * Turns domain resources into ResourceViewModels. Two switches translate the resource kind and the
 * text option, while name, content and thumbnail pass through unchanged. The list form applies the
 * single-item form to each element in iteration order.
 */
package com.jalrelio.edgar.presentation.model.mappers;

import com.jalrelio.edgar.domain.model.Resource;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ResourceViewModelMapper implements Mapper<Resource, ResourceViewModel> {

    public ResourceViewModelMapper() {
        /* NOOP */
    }

    @Override
    public ResourceViewModel from(Resource resource) {
        return new ResourceViewModel(resource.getName(), getType(resource.getType()), resource.getContent(), resource.getThumbnail(),
                getOptionType(resource.getOptions()));
    }

    /**
     * DOCUMENT, URL, TOPIC, IMAGE and VIDEO each map to the view kind with the same name. TEXT,
     * and any constant not listed, falls to TEXT, so a newly added domain kind shows as text until
     * it gets its own case. A null kind throws at the switch.
     */
    private ResourceViewModel.Type getType(Resource.Type resourceType) {
        ResourceViewModel.Type type;
        switch (resourceType) {
            case IMAGE:
                type = ResourceViewModel.Type.IMAGE;
                break;
            case VIDEO:
                type = ResourceViewModel.Type.VIDEO;
                break;
            case DOCUMENT:
                type = ResourceViewModel.Type.DOCUMENT;
                break;
            case URL:
                type = ResourceViewModel.Type.URL;
                break;
            case TOPIC:
                type = ResourceViewModel.Type.TOPIC;
                break;
            case TEXT:
            default:
                type = ResourceViewModel.Type.TEXT;
                break;
        }
        return type;
    }

    /**
     * ITALIC, BOLD and TITLE map by name. NORMAL, and any constant not listed, becomes NORMAL.
     * getOptions must not return null, since switching on null throws.
     */
    private ResourceViewModel.OptionType getOptionType(Resource.OptionType resourceOptionType) {
        ResourceViewModel.OptionType type;
        switch (resourceOptionType) {
            case ITALIC:
                type = ResourceViewModel.OptionType.ITALIC;
                break;
            case BOLD:
                type = ResourceViewModel.OptionType.BOLD;
                break;
            case TITLE:
                type = ResourceViewModel.OptionType.TITLE;
                break;
            case NORMAL:
            default:
                type = ResourceViewModel.OptionType.NORMAL;
                break;
        }
        return type;
    }

    @Override
    public List<ResourceViewModel> from(Collection<Resource> resources) {
        List<ResourceViewModel> resourceViewModels = new ArrayList<>();
        for (Resource resource : resources) {
            resourceViewModels.add(from(resource));
        }
        return resourceViewModels;
    }

}
