/*
 * Match room state: members, status, raw frame bytes keyed by frame id, current frame, creation
 * time and seed. The two transient fields stay local and are not serialized.
 */
package com.zalvovan.empire.modules.match.model;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

public class RoomDto {
    @Tag(1)
    public int id;
    @Tag(2)
    public MemberDto[] members;
    @Tag(3)
    public int status;
    @Tag(4)
    public Map<Integer, byte[]> frames = new HashMap<>();
    @Tag(5)
    public int currFrameId;
    @Tag(6)
    public long createTime;
    @Tag(7)
    public int seed;
    public transient int myRoomIndex;
    public transient boolean reconnect;
}
