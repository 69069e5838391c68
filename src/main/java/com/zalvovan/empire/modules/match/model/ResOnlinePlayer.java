/*
 * Payload listing online players, as protostuff field 1.
 */
package com.zalvovan.empire.modules.match.model;

import io.protostuff.Tag;

import java.util.List;

public class ResOnlinePlayer {
    @Tag(1)
    public List<OnlinePlayerDto> players;
}
