/*
 * Listens for chat pushes and feeds them into the open chat dialog. init registers one processor
 * for module 16 and push code 110 with ResChat as the payload type. Its callback hands the work to
 * the libGDX render thread, which looks up the dialog, appends each received chat, and refreshes
 * the view once.
 */
package com.zalvovan.empire.modules.chat.handler;

import com.badlogic.gdx.Gdx;
import com.zalvovan.common.socket.ISocketClient;
import com.zalvovan.common.socket.handler.HandlerSupport;
import com.zalvovan.common.socket.handler.ResponseProcessorAdapter;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.chat.model.ResChat;
import com.zalvovan.viewt.stages.dialog.DialogChat;

import org.apache.mina.core.session.IoSession;

import var3d.net.center.VGame;

public class ChatHandler extends HandlerSupport {
    public ChatHandler(ISocketClient socketClient) {
        super(socketClient);
    }

    @Override
    public void init() {

        registerProcessor(new ResponseProcessorAdapter<ResChat>() {
            @Override
            public Class<ResChat> getType() {
                return ResChat.class;
            }

            @Override
            public void callback(IoSession ioSession, final Response response) {
                // postRunnable runs the body on the render thread, so the dialog is touched only
                // there and not on the network thread that delivered the response.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        DialogChat dialog = (DialogChat) VGame.game.getDialog(DialogChat.class);
                        // A push that arrives while no chat dialog is open is dropped, not queued.
                        if (dialog == null) {
                            return;
                        }
                        ResChat resChat = (ResChat) response.getValue();
                        if (resChat == null || resChat.chats == null) {
                            return;
                        }
                        for (ChatDto chat : resChat.chats) {
                            dialog.addChat(chat);
                        }
                        // The view is refreshed once after all chats are appended, not once per
                        // message.
                        dialog.refreshChatView();
                    }
                });
            }

            @Override
            public byte getCmd() {
                return ChatCmd.PUSH_CENTENT_IN_WULIN;
            }

            @Override
            public byte getModule() {
                return 16;
            }
        });
    }
}
