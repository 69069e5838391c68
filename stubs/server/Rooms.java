/*
 * Part of the game server stand-in: moba rooms (module 20) and the UDP lock-step relay. While a
 * room plays, every 77 ms it makes a frame of each member's latest action and sends each member
 * up to 101 frames from the one it last asked for (FrameHelper's layout). A member whose
 * connection drops keeps its seat in a playing room that is not over: 20/2 and 20/7 answer it that
 * room again.
 */
package server;

import com.zalvovan.common.util.ByteUtil;
import com.zalvovan.common.util.FrameHelper;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomView;
import com.zalvovan.empire.modules.moba.model.ReqCreateMobaRoom;
import com.zalvovan.empire.modules.moba.model.ResHeroUpdate;
import com.zalvovan.empire.modules.moba.model.ResMobaRoomList;
import com.zalvovan.empire.modules.player.model.InviteDto;
import com.zalvovan.empire.modules.rts.model.ResLoading;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class Rooms {
	static final int FRAME_MILLIS = 77;

	static class Room {
		final MobaRoomDto dto = new MobaRoomDto();
		final SocketAddress[] addresses;
		final int[] asked;
		final byte[] actions;
		boolean playing, over;

		Room(int id, int memberSize, int maxFrameId, int type, int mapId, int seed) {
			dto.id = id;
			dto.maxFrameId = maxFrameId;
			dto.type = type;
			dto.mapId = mapId;
			dto.seed = seed;
			dto.members = new MobaMemberDto[memberSize];
			for (int i = 0; i < memberSize; i++) {
				dto.members[i] = new MobaMemberDto();
				dto.members[i].index = i;
				dto.members[i].roomType = type;
			}
			addresses = new SocketAddress[memberSize];
			asked = new int[memberSize];
			actions = new byte[memberSize];
			Arrays.fill(actions, (byte) 127);
		}
	}

	private final Lobby lobby;
	private final GameServer server;
	private final Map<Integer, Room> rooms = new LinkedHashMap<>();
	private final Random random = new Random();
	private final DatagramSocket udp;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private int roomIds;

	Rooms(Lobby lobby, int udpPort) throws Exception {
		this.lobby = lobby;
		this.server = lobby.server;
		udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", udpPort));
		Thread thread = new Thread(this::receive, "udp-relay");
		thread.setDaemon(true);
		thread.start();
		timer.scheduleAtFixedRate(() -> {
			synchronized (lobby) {
				tick();
			}
		}, FRAME_MILLIS, FRAME_MILLIS, TimeUnit.MILLISECONDS);

		server.on(20, 2, ReqCreateMobaRoom.class, (s, req) -> {
			if (playing(lobby.of(s))) {
				return lobby.of(s).room.dto;
			}
			Room room = create(req.memberSize, req.maxFrameId, req.type, req.mapId);
			join(room, lobby.of(s), 0);
			for (Lobby.Player p : lobby.players.values()) {
				if (p != lobby.of(s)) {
					server.push(p.session, 20, 107, view(room));
				}
			}
			return room.dto;
		});
		server.on(20, 6, Integer.class, (s, gameType) -> {
			ResMobaRoomList res = new ResMobaRoomList();
			res.rooms = new ArrayList<>();
			for (Room room : rooms.values()) {
				if (!room.playing && free(room) >= 0) {
					res.rooms.add(view(room));
				}
			}
			return res;
		});
		server.on(20, 7, Integer.class, (s, roomId) -> {
			Room room = rooms.get(roomId);
			if (playing(lobby.of(s)) && lobby.of(s).room == room) {
				return room.dto;
			}
			if (room == null || room.playing || free(room) < 0) {
				return null;
			}
			Lobby.Player p = lobby.of(s);
			int index = free(room);
			join(room, p, index);
			toOthers(room, p, 103, room.dto.members[index]);
			for (Lobby.Player other : lobby.players.values()) {
				if (other.room != room) {
					server.push(other.session, 20, 107, view(room));
				}
			}
			return room.dto;
		});
		server.on(20, 8, null, (s, v) -> {
			exit(lobby.of(s));
			return (byte) 0;
		});
		server.on(20, 12, Integer.class, (s, heroId) -> {
			Lobby.Player p = lobby.of(s);
			MobaMemberDto member = member(p);
			if (member == null) {
				return (byte) -1;
			}
			member.heroId = heroId;
			ResHeroUpdate push = new ResHeroUpdate();
			push.index = member.index;
			push.heroId = heroId;
			toOthers(p.room, p, 109, push);
			return (byte) 0;
		});
		server.on(20, 4, String.class, (s, content) -> {
			Lobby.Player p = lobby.of(s);
			if (p.room != null) {
				toOthers(p.room, p, 102, new ChatDto(p.dto.getId(), p.dto.getName(), content));
			}
			return null;
		});
		server.on(20, 10, null, (s, v) -> {
			Lobby.Player p = lobby.of(s);
			MobaMemberDto member = member(p);
			if (member == null || member.index != 0) {
				return null;
			}
			Room room = p.room;
			room.dto.status = 1;
			member.percent = 100;
			toOthers(room, p, 106, room.dto.id);
			startIfLoaded(room);
			return room.dto;
		});
		server.on(20, 5, Integer.class, (s, percent) -> {
			Lobby.Player p = lobby.of(s);
			MobaMemberDto member = member(p);
			if (member == null) {
				return null;
			}
			member.percent = percent;
			ResLoading push = new ResLoading();
			push.index = member.index;
			push.percent = percent;
			push.roomType = p.room.dto.type;
			toOthers(p.room, p, 105, push);
			startIfLoaded(p.room);
			return null;
		});
		server.on(20, 9, null, (s, v) -> {
			Lobby.Player p = lobby.of(s);
			if (p.room != null) {
				p.room.over = true;
			}
			return null;
		});
	}

	private Room create(int memberSize, int maxFrameId, int type, int mapId) {
		Room room = new Room(++roomIds, memberSize, maxFrameId, type, mapId, random.nextInt(20000000));
		rooms.put(room.dto.id, room);
		return room;
	}

	/** an invite agreed: both players get the new room */
	void newGame(InviteDto invite, Lobby.Player from, Lobby.Player to) {
		exit(from);
		exit(to);
		Room room = create(invite.memberSize, invite.maxFrameId, invite.kind, invite.mapId);
		join(room, from, 0);
		join(room, to, 1);
		server.push(from.session, 20, 110, room.dto);
		server.push(to.session, 20, 110, room.dto);
	}

	private static MobaRoomView view(Room room) {
		MobaRoomView view = new MobaRoomView();
		view.id = room.dto.id;
		view.maxSize = room.dto.members.length;
		view.type = room.dto.type;
		view.mapId = room.dto.mapId;
		for (MobaMemberDto m : room.dto.members) {
			if (m.playerId != 0) {
				view.size++;
				if (view.name == null) {
					view.name = m.playerName;
				}
			}
		}
		return view;
	}

	private static int free(Room room) {
		for (MobaMemberDto m : room.dto.members) {
			if (m.playerId == 0) {
				return m.index;
			}
		}
		return -1;
	}

	private void join(Room room, Lobby.Player p, int index) {
		MobaMemberDto m = room.dto.members[index];
		m.playerId = p.dto.getId();
		m.playerName = p.dto.getName();
		m.headId = p.dto.getHeadId();
		m.percent = 0;
		p.room = room;
	}

	static boolean playing(Lobby.Player p) {
		return p.room != null && p.room.playing && !p.room.over;
	}

	private static MobaMemberDto member(Lobby.Player p) {
		if (p.room == null) {
			return null;
		}
		for (MobaMemberDto m : p.room.dto.members) {
			if (m.playerId == p.dto.getId()) {
				return m;
			}
		}
		return null;
	}

	private void toOthers(Room room, Lobby.Player p, int cmd, Object value) {
		for (MobaMemberDto m : room.dto.members) {
			Lobby.Player other = lobby.players.get(m.playerId);
			if (other != null && other != p) {
				server.push(other.session, 20, cmd, value);
			}
		}
	}

	void exit(Lobby.Player p) {
		MobaMemberDto member = member(p);
		if (member == null) {
			return;
		}
		Room room = p.room;
		p.room = null;
		toOthers(room, p, 108, member);
		MobaMemberDto empty = new MobaMemberDto();
		empty.index = member.index;
		empty.roomType = room.dto.type;
		room.dto.members[member.index] = empty;
		room.addresses[member.index] = null;
		for (MobaMemberDto m : room.dto.members) {
			if (m.playerId != 0) {
				return;
			}
		}
		rooms.remove(room.dto.id);
		for (Lobby.Player other : lobby.players.values()) {
			server.push(other.session, 20, 111, room.dto.id);
		}
	}

	/* robots and the owner count as loaded */
	private void startIfLoaded(Room room) {
		for (MobaMemberDto m : room.dto.members) {
			if (m.playerId != 0 && m.percent < 100) {
				return;
			}
		}
		if (!room.playing) {
			room.playing = true;
			toOthers(room, null, 101, room.dto.id);
		}
	}

	private void tick() {
		for (Room room : rooms.values()) {
			if (!room.playing || room.over || room.dto.currFrameId > room.dto.maxFrameId) {
				continue;
			}
			int frame = room.dto.currFrameId++;
			room.dto.frames.put(frame, room.actions.clone());
			Arrays.fill(room.actions, (byte) 127);
			for (int i = 0; i < room.addresses.length; i++) {
				if (room.addresses[i] != null) {
					send(FrameHelper.getPushBytes(room.dto.frames, room.asked[i], Math.min(frame, room.asked[i] + 100), room.actions.length, 1), room.addresses[i]);
				}
			}
		}
	}

	private void send(byte[] bytes, SocketAddress address) {
		try {
			udp.send(new DatagramPacket(bytes, bytes.length, address));
		} catch (IOException e) {
			System.out.println("udp: " + e);
		}
	}

	/* 18 bytes: register (FF FF FF FF, roomId, index, 6, playerId); 4 bytes: frame asked for; 5: and an action */
	private void receive() {
		byte[] buffer = new byte[64];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		while (!udp.isClosed()) {
			try {
				packet.setLength(buffer.length);
				udp.receive(packet);
			} catch (IOException e) {
				return;
			}
			synchronized (lobby) {
				int first = ByteUtil.byteArrToInt(buffer);
				if (packet.getLength() == 18 && first == -1) {
					Room room = rooms.get(ByteUtil.byteArrToInt(Arrays.copyOfRange(buffer, 4, 8)));
					int index = buffer[8];
					if (room != null && index >= 0 && index < room.addresses.length) {
						room.addresses[index] = packet.getSocketAddress();
						send(ByteUtil.intToByteArr(-1), packet.getSocketAddress());
					} else {
						send(ByteUtil.intToByteArr(-2), packet.getSocketAddress());
					}
				} else if (packet.getLength() == 4 || packet.getLength() == 5) {
					for (Room room : rooms.values()) {
						for (int i = 0; i < room.addresses.length; i++) {
							if (packet.getSocketAddress().equals(room.addresses[i])) {
								room.asked[i] = first;
								if (packet.getLength() == 5) {
									room.actions[i] = buffer[4];
								}
							}
						}
					}
				}
			}
		}
	}
}
