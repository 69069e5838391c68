/*
 * Chat dialog showing the most recent messages of one server channel in a scroll pane. On init it
 * requests the history and feeds each entry through addChat. Sending a message adds it locally,
 * redraws, and then sends it to the server. addChat trims the queue to ten entries and
 * refreshChatView rebuilds the whole table from the queue, so every change to the queue is
 * followed by a refresh.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.ProtoUtil;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.chat.handler.ChatCmd;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.chat.model.ResChat;
import com.zalvovan.empire.modules.player.model.Self;

import java.util.LinkedList;

import var3d.net.center.KeyboardType;
import var3d.net.center.ReturnKeyType;
import var3d.net.center.UI;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VTextField;

public class DialogChat extends VDialog {

    public DialogChat(VGame game) {
        super(game);
    }

    ScrollPane chatScrollPane;
    Table chatTable;
    private VTextField field_chat;
    /**
     * Maximum number of messages kept in chatQueue; it is compared against the int queue size.
     */
    private static final float chatTableLen = 10.0f;

    @Override
    public void init() {
        setAlignment(Align.center);
        setEndAlpha(0.8f);
        setBackground(500, 350, Color.GRAY);
        game.getButton(R.ui.close).setSize(40, 40).addClicAction().setPosition(getWidth() - 2, getHeight() - 2, Align.topRight).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.removeDialog();
            }
        });
        field_chat = game.getTextField("").setSize(160, 40).setPosition(getWidth() / 2, 0, Align.bottom).show();
        field_chat.setKeyboardType(KeyboardType.ASCIICapable);
        field_chat.setReturnKeyType(ReturnKeyType.Next);
        field_chat.setVTextFieldListener(new VTextField.VTextFieldListener() {
            @Override
            public void keyboardWillShow(VTextField textField, boolean showing, float height) {

            }

            @Override
            public void didBeginEditing(VTextField textField) {

            }

            @Override
            public void didEndEditing(VTextField textField) {

            }

            @Override
            public String onEditingChanged(VTextField textField) {

                return null;
            }

            @Override
            public boolean shouldReturn(VTextField textField) {
                join(field_chat.getText());
                return true;
            }
        });

        game.getTextButton(R.strings.send, Color.WHITE, Color.valueOf("ff2266")).setSize(100, 40).addClicAction().setPosition(getWidth() - 50, 0, Align.bottom).show()
                .addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                join(field_chat.getText());
            }
        });

        initChatTable();
    }

    /**
     * Milliseconds of the last accepted send. A value of 0 means nothing has been sent yet, which
     * skips the rate check.
     */
    private long time;

    /**
     * Rejects null or empty text, text longer than 20 characters after trimming, and any send
     * within 5000 ms of the previous accepted one. For example, sends at t=1000 and t=4000 ms keep
     * only the first. Whitespace-only text is not empty, so it passes. Rejected text stays in the
     * field, because only an accepted send clears it.
     */
    protected void join(String text) {
        if (text == null || text.equals("")) return;
        if (text.trim().length() > 20) return;
        if (time > 0 && System.currentTimeMillis() - time < 5000) return;
        time = System.currentTimeMillis();
        // The player's own message is shown straight away, under id 0 and the local name, without
        // waiting for the server.
        addChat(new ChatDto(0, Self.player.getName(), text));
        refreshChatView();
        SocketUtil.get().sendAsync(Request.valueOf((byte) 16, ChatCmd.SAY_IN_WULIN, text));
        field_chat.setText("");
    }

    private void initChatTable() {
        chatTable = new Table();
        chatScrollPane = new ScrollPane(chatTable);
        chatScrollPane.setPosition(10, getHeight() - 30, Align.topLeft);
        chatScrollPane.setBounds(0, 60, 400, 250);
        chatScrollPane.setScrollingDisabled(false, true);
        chatScrollPane.setCancelTouchFocus(false);
        chatScrollPane.setSmoothScrolling(true);
        chatScrollPane.setFlingTime(0.0f);
        addActor(chatScrollPane);
        syncChatInfo();
    }

    private void syncChatInfo() {
        // A null response, a missing body or a body that fails to parse leaves the view unchanged.
        SocketUtil.get().send(Request.valueOf((byte) 16, ChatCmd.INFO_IN_WULIN, 0),
                new ICallback<Response>() {
                    @Override
                    public void callback(Response result) {
                        if (result == null || result.getValueBytes() == null) return;
                        ResChat resChat = ProtoUtil.parseObject(result.getValueBytes(), ResChat.class);
                        if (resChat == null) return;
                        // Each history entry goes through addChat, so from a longer history only
                        // the last ten remain.
                        for (ChatDto chatDto : resChat.chats) {
                            addChat(chatDto);
                        }
                        refreshChatView();
                    }
                });
    }

    public LinkedList<ChatDto> chatQueue = new LinkedList<>();


    /**
     * Appends at the tail and drops the head once the size passes ten; for example, the eleventh
     * add removes the first message.
     */
    public void addChat(ChatDto value) {
        chatQueue.add(value);
        if (chatQueue.size() > chatTableLen) {
            chatQueue.removeFirst();
        }
    }

    public void refreshChatView() {
        // With an empty queue the table keeps its current rows instead of being cleared.
        if (chatQueue.isEmpty()) return;
        chatTable.clearChildren();
        for (ChatDto chatDto : chatQueue) {
            // Null entries are skipped, so a gap in the parsed history does not throw.
            if (null == chatDto) continue;
            // Each message becomes one table row: a name label, then a green content label, both
            // at 0.7 scale.
            UI<VLabel> nameLabel = game.getLabel(chatDto.getName() + ": ").setFontScale(0.7f).setAlignment(Align.topLeft);
            chatTable.add(nameLabel.getActor()).minSize(10).pad(5);

            UI<VLabel> contentLabel = game.getLabel(chatDto.getContent()).setColor(Color.GREEN).setFontScale(0.7f).setAlignment(Align.topLeft);
            chatTable.add(contentLabel.getActor()).minSize(10).pad(5);
            chatTable.row();
        }
    }


    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void show() {


    }


}
