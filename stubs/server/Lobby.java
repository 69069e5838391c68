/*
 * Part of the game server stand-in: players, login, chat, ranking and invites, in memory.
 * Player ids follow ServerEntityIdRule: (10000 + serverId) then a 10-digit counter.
 */
package server;

import com.zalvovan.common.db.pk.ServerEntityIdRule;
import com.zalvovan.empire.model.Result;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.chat.model.ResChat;
import com.zalvovan.empire.modules.match.model.OnlinePlayerDto;
import com.zalvovan.empire.modules.match.model.ResOnlinePlayer;
import com.zalvovan.empire.modules.player.model.InviteDto;
import com.zalvovan.empire.modules.player.model.PlayerDto;
import com.zalvovan.empire.modules.player.model.ReqLogin;
import com.zalvovan.empire.modules.player.model.ReqReconnect;
import com.zalvovan.empire.modules.player.model.ResLogin;
import com.zalvovan.empire.modules.ranking.model.RankDto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.session.IoSession;

class Lobby {
	static class Player {
		final PlayerDto dto = new PlayerDto();
		int chapter;
		IoSession session;
		Rooms.Room room;
	}

	final GameServer server;
	final Rooms rooms;
	final Map<Long, Player> players = new LinkedHashMap<>();
	private final List<ChatDto> chats = new ArrayList<>();
	private long counter;

	Lobby(final GameServer server, int udpPort) throws Exception {
		this.server = server;
		this.rooms = new Rooms(this, udpPort);
		server.on(1, 0, null, (s, v) -> null);
		server.on(1, 3, ReqLogin.class, (s, req) -> {
			long part = req.getUserName() == null ? ++counter : Long.parseLong(req.getUserName());
			counter = Math.max(counter, part);
			Player p = player((10000L + req.getServerId()) * 10000000000L + part);
			online(s, p);
			ResLogin res = new ResLogin();
			res.setPlayerDto(p.dto);
			res.setServerTime(System.currentTimeMillis());
			return Result.ValueOf(Result.SUCCESS, res);
		});
		server.on(1, 4, ReqReconnect.class, (s, req) -> {
			Player p = players.get((10000L + req.getServer()) * 10000000000L + Long.parseLong(req.getUserName()));
			if (p == null) {
				return (byte) -25;
			}
			online(s, p);
			return (byte) 0;
		});
		server.on(1, 20, Long.class, (s, id) -> {
			ResOnlinePlayer res = new ResOnlinePlayer();
			res.players = new ArrayList<>();
			for (Player p : players.values()) {
				if (p.session != null && p.dto.getId() != id) {
					res.players.add(online(p));
				}
			}
			return res;
		});
		server.on(1, 6, Integer.class, (s, headId) -> {
			of(s).dto.setHeadId(headId);
			return (byte) 0;
		});
		server.on(1, 16, String.class, (s, name) -> {
			PlayerDto dto = of(s).dto;
			dto.setName(name);
			dto.setGold(dto.getGold() - 10);
			return (byte) 0;
		});
		server.on(1, 5, Integer.class, (s, chapter) -> {
			Player p = of(s);
			p.chapter = Math.max(p.chapter, chapter);
			return (byte) 0;
		});
		server.on(4, 2, null, (s, v) -> {
			List<Player> sorted = new ArrayList<>(players.values());
			sorted.sort(Comparator.comparingInt((Player p) -> p.chapter).reversed());
			List<RankDto> list = new ArrayList<>();
			for (Player p : sorted) {
				RankDto rank = new RankDto();
				rank.name = p.dto.getName();
				rank.level = p.chapter;
				list.add(rank);
			}
			return Result.ValueOf(Result.SUCCESS, list);
		});
		server.on(1, 21, InviteDto.class, (s, invite) -> {
			Player to = players.get(invite.playerId);
			if (to == null || to.session == null) {
				return (byte) -1;
			}
			Player from = of(s);
			invite.playerId = from.dto.getId();
			invite.name = from.dto.getName();
			server.push(to.session, 1, 105, invite);
			return (byte) 0;
		});
		server.on(1, 22, InviteDto.class, (s, invite) -> {
			Player from = players.get(invite.playerId);
			if (from == null || from.session == null) {
				return (byte) -1;
			}
			rooms.newGame(invite, from, of(s));
			return (byte) 0;
		});
		server.on(16, 11, Integer.class, (s, v) -> {
			ResChat res = new ResChat();
			res.chats.addAll(chats);
			return res;
		});
		server.on(16, 12, String.class, (s, content) -> {
			Player p = of(s);
			ChatDto chat = new ChatDto(p.dto.getId(), p.dto.getName(), content);
			chats.add(chat);
			if (chats.size() > 20) {
				chats.remove(0);
			}
			ResChat push = new ResChat();
			push.chats.add(chat);
			for (Player other : players.values()) {
				if (other != p) {
					server.push(other.session, 16, 110, push);
				}
			}
			return null;
		});
	}

	private Player player(long id) {
		Player p = players.get(id);
		if (p == null) {
			p = new Player();
			p.dto.setId(id);
			p.dto.setName("player" + ServerEntityIdRule.getAutoIncrPartFromUser(id));
			p.dto.setGold(100);
			p.dto.setHeadId(1);
			players.put(id, p);
		}
		return p;
	}

	private static OnlinePlayerDto online(Player p) {
		OnlinePlayerDto dto = new OnlinePlayerDto();
		dto.playerId = p.dto.getId();
		dto.name = p.dto.getName();
		return dto;
	}

	private void online(IoSession session, Player p) {
		p.session = session;
		session.setAttribute("player", p);
		for (Player other : players.values()) {
			if (other != p) {
				server.push(other.session, 1, 106, online(p));
			}
		}
	}

	Player of(IoSession session) {
		return (Player) session.getAttribute("player");
	}

	void offline(IoSession session) {
		Player p = of(session);
		if (p == null || p.session != session) {
			return;
		}
		p.session = null;
		if (!Rooms.playing(p)) {
			rooms.exit(p);
		}
		for (Player other : players.values()) {
			server.push(other.session, 1, 107, p.dto.getId());
		}
	}
}
