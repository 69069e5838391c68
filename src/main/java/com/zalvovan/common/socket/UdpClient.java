/*
 * Runs the frame-sync UDP link. start() sets the destination from saved settings and, once only,
 * opens the socket and a receive thread. Each datagram's first four bytes are read as a big-endian
 * int. A negative value goes to the team-select stage as a registration reply. Any other value is
 * a frame number, and its packet goes to the running game stage. Both hand-offs are posted to the
 * libGDX main thread.
 */
package com.zalvovan.common.socket;

import com.badlogic.gdx.Gdx;
import com.zalvovan.common.util.ByteUtil;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.StageTeamSelectT;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

import var3d.net.center.VGame;

/**
 * 帧同步UDP: 注册回复为4字节 -1(成功)/-2(无房间), 否则为帧推送, 和单机一样在主线程中运行
 */
public class UdpClient {
	private static UdpClient ins = new UdpClient();

	public long receiveTime;// 最后收到udp的时间
	private DatagramSocket socket;
	private InetSocketAddress address;

	public static UdpClient get() {
		return ins;
	}

	public void start() {
		// The address is rebuilt on every call, even when the socket already exists, so a repeat
		// call only changes where send() goes.
		address = new InetSocketAddress(VGame.game.save.getString("ip", "203.0.113.10"), VGame.game.save.getInteger("udpPort", 10002));
		if (socket != null) {
			return;
		}
		try {
			socket = new DatagramSocket();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		}, "udp-receive");
		// A daemon thread does not keep the JVM alive after the game exits.
		thread.setDaemon(true);
		thread.start();
	}

	private void receive() {
		byte[] buffer = new byte[64 * 1024];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		while (true) {
			try {
				// receive() shrinks the packet length to the last datagram's size, so it is reset
				// each time to allow up to the full 64 KB again.
				packet.setLength(buffer.length);
				socket.receive(packet);
			} catch (IOException e) {
				e.printStackTrace();
				// Any socket error ends this loop, and datagrams are no longer read after that.
				return;
			}
			receiveTime = System.currentTimeMillis();
			final int frame = ByteUtil.byteArrToInt(buffer);
			if (frame < 0) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						StageTeamSelectT stage = VGame.game.getStage(StageTeamSelectT.class);
						if (stage != null) {
							stage.onRisterSucces(frame);
						}
					}
				});
			} else {
				// The shared buffer is overwritten by the next receive, so a copy trimmed to this
				// datagram's length is made before the main thread runs.
				final byte[] bytes = Arrays.copyOf(buffer, packet.getLength());
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						StageGameT stage = VGame.game.getStage(StageGameT.class);
						if (stage != null && stage.running) {
							stage.fixedUpdateDecode(frame, bytes, bytes.length, true);
						}
					}
				});
			}
		}
	}

	public void send(byte[] bytes) {
		try {
			// Uses the address and socket set by start(), so start() must have run first.
			socket.send(new DatagramPacket(bytes, bytes.length, address));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
