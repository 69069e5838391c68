/*
 * Registers three push handlers on the socket client, all in module 1. The three pushes are an
 * invite, an online-player update and a player going offline. Each callback runs on the network
 * thread and only posts a Runnable, so UI and stage changes happen on the libGDX main thread. Each
 * processor's getType names the class its value is cast to. The module and cmd pair selects which
 * processor a Response reaches.
 */
package com.zalvovan.empire.modules.player.handler;

import com.badlogic.gdx.Gdx;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.ISocketClient;
import com.zalvovan.common.socket.handler.HandlerSupport;
import com.zalvovan.common.socket.handler.ResponseProcessorAdapter;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.empire.modules.match.model.OnlinePlayerDto;
import com.zalvovan.empire.modules.player.model.InviteDto;
import com.zalvovan.viewt.stages.dialog.DialogInvite;

import org.apache.mina.core.session.IoSession;

import var3d.net.center.VGame;

public class PlayerHandler extends HandlerSupport {
    public PlayerHandler(ISocketClient socketClient) {
        super(socketClient);
    }

    @Override
    public void init() {

        // The invite push is stored in a static field and then opens the invite dialog.
        registerProcessor(new ResponseProcessorAdapter<InviteDto>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned before showDialog is called, so the dialog opened next finds
                        // this invite there.
                        DialogInvite.dto = (InviteDto) response.getValue();
                        VGame.game.showDialog(DialogInvite.class);
                    }
                });
            }

            @Override
            public Class<InviteDto> getType() {
                return InviteDto.class;
            }

            @Override
            public byte getModule() {
                // All three processors use module 1 and differ only by cmd.
                return 1;
            }

            @Override
            public byte getCmd() {
                return PlayerCmd.MATH_INVAITE_PUSH;
            }
        });

        // The online-player update is handed to the home stage, if one exists.
        registerProcessor(new ResponseProcessorAdapter<OnlinePlayerDto>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        StageHome stage = VGame.game.getStage(StageHome.class);
                        // A push arriving while no home stage exists is dropped, not queued.
                        if (stage != null) {
                            stage.updateOnlinePlayers((OnlinePlayerDto) response.getValue());
                        }
                    }
                });
            }

            @Override
            public Class<OnlinePlayerDto> getType() {
                return OnlinePlayerDto.class;
            }

            @Override
            public byte getModule() {
                return 1;
            }

            @Override
            public byte getCmd() {
                return PlayerCmd.ONLINE_PLAYERS_UPDATE;
            }
        });

        // The offline push carries a single Long, the player id to remove from the home list.
        registerProcessor(new ResponseProcessorAdapter<Long>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        StageHome stage = VGame.game.getStage(StageHome.class);
                        if (stage != null) {
                            // Auto-unboxing happens in removeOnline's call only if it takes a
                            // long. A null value would then throw on the main thread.
                            stage.removeOnline((Long) response.getValue());
                        }
                    }
                });
            }

            @Override
            public Class<Long> getType() {
                return Long.class;
            }

            @Override
            public byte getModule() {
                return 1;
            }

            @Override
            public byte getCmd() {
                return PlayerCmd.ONLINE_PLAYERS_OFFILNE;
            }
        });
    }
}
