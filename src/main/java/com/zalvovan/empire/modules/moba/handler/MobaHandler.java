/*
 * Turns moba server pushes into UI updates. init registers eleven processors, each pairing module
 * 20 with one MobaCmd push code and a payload class. Every callback posts its work to the libGDX
 * render thread. Most callbacks then look up a stage through VGame.game and act only if that stage
 * is present. Chat, join and exit pushes go to the in-game stage when it is running, and to the
 * team-select stage otherwise. Room pushes go to the home stage, and the new-game push shuts down
 * any running game before it switches to team select.
 */
package com.zalvovan.empire.modules.moba.handler;

import com.badlogic.gdx.Gdx;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.ISocketClient;
import com.zalvovan.common.socket.handler.HandlerSupport;
import com.zalvovan.common.socket.handler.ResponseProcessorAdapter;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomView;
import com.zalvovan.empire.modules.moba.model.ResHeroUpdate;
import com.zalvovan.empire.modules.moba.model.ResIndexChange;
import com.zalvovan.empire.modules.rts.model.ResLoading;
import com.zalvovan.viewt.stages.StageGameT;
import com.zalvovan.viewt.stages.StageTeamSelectT;

import org.apache.mina.core.session.IoSession;

import var3d.net.center.VGame;

/**
 * Keeps no state of its own. Everything it changes lives in the stages, or in static fields of
 * StageTeamSelectT, reached through VGame.game.
 */
public class MobaHandler extends HandlerSupport {
    public MobaHandler(ISocketClient client) {
        super(client);
    }

    /**
     * Registers every processor once. Each anonymous adapter's getModule and getCmd pair names the
     * push it answers, and getType names the class that its callback casts the payload to.
     */
    @Override
    public void init() {

        // Ready-all push: calls onServerGameStart on the team-select stage if that stage is
        // present.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                // The network callback only schedules the work; the stage is read and changed
                // later, inside run on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        StageTeamSelectT stage = VGame.game.getStage(StageTeamSelectT.class);
                        if (stage != null) {
                            stage.onServerGameStart();
                        }

                    }
                });
            }

            // Integer is declared as the payload type, although run never reads the value.
            @Override
            public Class<?> getType() {
                return Integer.class;
            }

            // Every processor in this handler returns the same module 20, so only getCmd tells
            // them apart.
            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.READY_ALL_PUSH;
            }
        });

        // Loading-progress push: ResLoading carries an index and a percent, which are passed
        // unchanged to the in-game stage's loadingUpdate. For example, index 2 at 60 becomes
        // loadingUpdate(2, 60).
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are unpacked before the stage lookup, so the payload is read
                        // even when no game stage exists.
                        ResLoading value = (ResLoading) response.getValue();
                        int index = value.index;
                        int percent = value.percent;
                        StageGameT stage = VGame.game.getStage(StageGameT.class);
                        if (stage != null) {
                            stage.loadingUpdate(index, percent);
                        }
                    }
                });
            }

            // This class must match the cast in run; if one is changed without the other, the cast
            // fails with ClassCastException.
            @Override
            public Class<?> getType() {
                return ResLoading.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.LOADING_PUSH;
            }
        });
        // Start push: like ready-all, it ignores its Integer payload and signals the team-select
        // stage, here through onAllLoadingDone.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        StageTeamSelectT stage = VGame.game.getStage(StageTeamSelectT.class);
                        if (stage != null) {
                            stage.onAllLoadingDone();
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return Integer.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.START_PUSH;
            }
        });


        // Chat push: the ChatDto is delivered to at most one stage, never to both.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ChatDto chatDto = (ChatDto) response.getValue();
                        StageGameT stage = VGame.game.getStage(StageGameT.class);
                        // The running flag decides the target. An in-game stage that exists but is
                        // not running does not receive the chat, and the team-select stage gets it
                        // instead if present.
                        if (stage != null && stage.running) {
                            stage.addNewChat(chatDto);
                        } else {
                            // Reached only when the in-game stage is absent or not running.
                            StageTeamSelectT stage1 = VGame.game.getStage(StageTeamSelectT.class);
                            if (stage1 != null) {
                                stage1.addNewChat(chatDto);
                            }
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return ChatDto.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.CHAT_PUSH;
            }
        });
        // Join push: a MobaMemberDto announces a new member. A chat line with the player's name
        // and the text "join the game" is built for whichever stage receives it.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MobaMemberDto memberDto = (MobaMemberDto) response.getValue();
                        StageGameT stage = VGame.game.getStage(StageGameT.class);
                        // The chat line is built before the stage is chosen, so both branches
                        // share the same object.
                        ChatDto chatDto = new ChatDto();
                        chatDto.setName(memberDto.playerName);
                        chatDto.setContent("join the game");
                        // In a running game the chat is added before the member. On team select
                        // the member is added first, and both stages get the same two updates.
                        if (stage != null && stage.running) {
                            stage.addNewChat(chatDto);
                            stage.addNewMember(memberDto);
                        } else {
                            StageTeamSelectT stage1 = VGame.game.getStage(StageTeamSelectT.class);
                            if (stage1 != null) {
                                stage1.add(memberDto);
                                stage1.addNewChat(chatDto);
                            }
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return MobaMemberDto.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.JOIN_PUSH;
            }
        });
        // New-room push: only room views of type 3 or 4 reach the home stage, and any other type
        // is ignored.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MobaRoomView roomView = (MobaRoomView) response.getValue();
                        if (roomView.type == 3 || roomView.type == 4) {
                            StageHome stage = VGame.game.getStage(StageHome.class);
                            if (stage != null) {
                                stage.onNewRoomEvent(roomView);
                            }
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return MobaRoomView.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.NEW_ROOM_PUSH;
            }
        });

        // Exit push: in a running game the member is only announced with an "exit the game" chat
        // line, and no member removal is called. Outside a running game, the team-select stage's
        // exit method handles the member.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The member is read before the stage check because both branches need it.
                        MobaMemberDto memberDto = (MobaMemberDto) response.getValue();
                        StageGameT stage = VGame.game.getStage(StageGameT.class);
                        if (stage != null && stage.running) {
                            ChatDto chatDto = new ChatDto();
                            chatDto.setName(memberDto.playerName);
                            chatDto.setContent("exit the game");
                            stage.addNewChat(chatDto);
                        } else {
                            StageTeamSelectT stage1 = VGame.game.getStage(StageTeamSelectT.class);
                            if (stage1 != null) {
                                stage1.exit(memberDto);
                            }
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return MobaMemberDto.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.EXIT_PUSH;
            }
        });
        // Hero-update push: passes ResHeroUpdate to the team-select stage's updateSelectHero, and
        // is ignored if that stage is not present.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ResHeroUpdate resHeroUpdate = (ResHeroUpdate) response.getValue();
                        StageTeamSelectT stage = VGame.game.getStage(StageTeamSelectT.class);
                        if (stage != null) {
                            stage.updateSelectHero(resHeroUpdate);
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return ResHeroUpdate.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.HERO_UPDATE_PUSH;
            }
        });
        // Index-change push: passes ResIndexChange to changeIndex on the team-select stage, if
        // present.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ResIndexChange resIndexChange = (ResIndexChange) response.getValue();
                        StageTeamSelectT stage = VGame.game.getStage(StageTeamSelectT.class);
                        if (stage != null) {
                            stage.changeIndex(resIndexChange);
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return ResIndexChange.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.INDEX_CHANGE_PUSH;
            }
        });
        // Room-removal push: the payload is a boxed room id that is passed to the home stage's
        // removeRoom.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Unboxing to int needs a non-null payload; a null value would throw
                        // NullPointerException here on the render thread.
                        int roomId = (Integer) response.getValue();

                        StageHome stage = VGame.game.getStage(StageHome.class);
                        if (stage != null) {
                            stage.removeRoom(roomId);
                        }
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return Integer.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.ROOM_REMOVE_PUSH;
            }
        });
        // New-game push: moves the client from any screen into team select for the room in the
        // payload, as a multiplayer session.
        registerProcessor(new ResponseProcessorAdapter<Object>() {
            @Override
            public void callback(IoSession session, final Response response) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A running game is force-exited first, so it is shut down before dialogs
                        // are cleared and the stage is replaced.
                        forceExitGame();
                        // Read after forceExitGame, which does not use the payload.
                        MobaRoomDto room = (MobaRoomDto) response.getValue();
                        // All dialogs are removed before the stage switch.
                        VGame.game.removeAllDialog();
                        // The static room and singlePlayer = false are assigned before setStage,
                        // so they are already set when the switch to the team-select stage
                        // happens.
                        StageTeamSelectT.roomDto = room;
                        StageTeamSelectT.singlePlayer = false;
                        VGame.game.setStage(StageTeamSelectT.class);
                    }
                });
            }

            @Override
            public Class<?> getType() {
                return MobaRoomDto.class;
            }

            @Override
            public byte getModule() {
                return 20;
            }

            @Override
            public byte getCmd() {
                return MobaCmd.NEW_GAME_PUSH;
            }
        });

    }

    /**
     * Stops the in-game stage only when it exists and is running; otherwise it does nothing, so it
     * can be called when no game is active.
     */
    private void forceExitGame() {
        StageGameT stage = VGame.game.getStage(StageGameT.class);
        if (stage != null && stage.running) {
            stage.forceExitGame();
        }
    }
}
