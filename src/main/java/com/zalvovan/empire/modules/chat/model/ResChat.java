/*
 * Chat push payload: a list of chats, empty when newly constructed.
 */
package com.zalvovan.empire.modules.chat.model;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class ResChat {
    @Tag(1)
    public List<ChatDto> chats=new ArrayList<>();
}
