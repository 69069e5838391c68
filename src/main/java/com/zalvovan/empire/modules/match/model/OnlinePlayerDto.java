/*
 * Online player entry; inviteTime is transient and is kept locally, not serialized.
 */
package com.zalvovan.empire.modules.match.model;

import io.protostuff.Tag;

public class OnlinePlayerDto {
    @Tag(1)
    public long playerId;
    @Tag(2)
    public String name;
    public transient long inviteTime;
}
