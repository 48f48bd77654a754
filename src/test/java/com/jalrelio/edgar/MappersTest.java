/*
 * Feeds hand-built entities through the mappers of each layer and checks the enum values they
 * choose, including the fallbacks for unknown strings and a missing option. Resources are parsed
 * from JSON with Gson, so a missing options field is left exactly as Gson leaves it. Each test is
 * plain JUnit and needs no Android runtime.
 */
package com.jalrelio.edgar;

import com.google.gson.Gson;
import com.jalrelio.edgar.data.entities.ChatEntity;
import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.data.entities.ResourceEntity;
import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.domain.model.Resource;
import com.jalrelio.edgar.domain.model.mappers.ChatMapper;
import com.jalrelio.edgar.domain.model.mappers.MessageMapper;
import com.jalrelio.edgar.domain.model.mappers.ResourceMapper;
import com.jalrelio.edgar.presentation.model.MessageViewModel;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.model.mappers.MessageViewModelMapper;
import com.jalrelio.edgar.presentation.model.mappers.ResourceViewModelMapper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How the mappers turn the server's type and option strings into the app's kinds.
 */
public class MappersTest {

    @Test
    public void resourceTypesAndOptions() {
        // A null option still yields a type.
        assertEquals(Resource.Type.VIDEO, resource("video", null).getType());
        assertEquals(Resource.Type.TOPIC, resource("topic", "title").getType());
        assertEquals(Resource.OptionType.TITLE, resource("topic", "title").getOptions());
        // Both the type and the option are unknown here: audio falls back to TEXT and underline to
        // NORMAL.
        assertEquals(Resource.Type.TEXT, resource("audio", "underline").getType());
        assertEquals(Resource.OptionType.NORMAL, resource("audio", "underline").getOptions());
        // A missing option maps to NORMAL.
        assertEquals(Resource.OptionType.NORMAL, resource("text", null).getOptions());

        // The view-model mapper carries document and italic over to its own enums.
        ResourceViewModel view = new ResourceViewModelMapper().from(resource("document", "italic"));
        assertEquals(ResourceViewModel.Type.DOCUMENT, view.getType());
        assertEquals(ResourceViewModel.OptionType.ITALIC, view.getOptions());
    }

    @Test
    public void messageTypesAndSender() {
        Message image = new MessageMapper().from(new MessageEntity("1", "ext", "c", "http://x/a.png", "image", 1.0));
        assertEquals(Message.Type.IMAGE, image.getMessageType());
        // An unknown message type, sticker, falls back to TEXT.
        assertEquals(Message.Type.TEXT, new MessageMapper().from(new MessageEntity("2", "prod", "c", "hola", "sticker", 1.0)).getMessageType());

        MessageViewModel incoming = new MessageViewModelMapper().from(image);
        // IMAGE becomes PHOTO in the view model.
        assertEquals(MessageViewModel.Type.PHOTO, incoming.getType());
        // The mapped image is not marked as the user's own, while a message built by
        // createProductorMessage is.
        assertFalse(incoming.isSelf());
        assertTrue(new MessageViewModelMapper().from(Message.createProductorMessage("c", "hola", Message.Type.VIDEO)).isSelf());
    }

    @Test
    public void chatTimeIsInSeconds() {
        ChatEntity chat = new ChatEntity("c", "Juan Pérez", "text", 1.5, "prod", "hola", "c", "c");
        // The entity's 1.5 is in seconds: 1.5 × 1000 = 1500 milliseconds since the epoch.
        assertEquals(1500, new ChatMapper().from(chat).getLastUpdate().getTime());
    }

    private static Resource resource(String type, String options) {
        String json = "{\"name\":\"n\",\"type\":\"" + type + "\""
                + (options == null ? "" : ",\"options\":\"" + options + "\"") + "}";
        return new ResourceMapper().from(new Gson().fromJson(json, ResourceEntity.class));
    }
}
