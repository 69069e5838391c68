/*
 * Dialog for editing the server ip and port, prefilled from saved preferences. Pressing OK, or the
 * return key on the port field, calls join(). join() falls back to defaults for empty or malformed
 * input, saves both values, closes every dialog and starts socket setup on a background executor.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.common.util.SocketUtil;

import var3d.net.center.KeyboardType;
import var3d.net.center.ReturnKeyType;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VTextField;

public class DialogAddress extends VDialog {


    public DialogAddress(VGame game) {
        super(game);
    }

    private VTextField ip;
    private VTextField port;

    @Override
    public void init() {
        //背景
        setBackground(400, 300, Color.LIGHT_GRAY);

        VLabel title = game.getLabel("select server").touchOff().setFontScale(1.3f).setPosition(getWidth() / 2, getHeight() - 30, Align.top).show();
        //关闭按钮
        game.getTextButton("X", Color.BLACK, Color.valueOf("ff2266")).setSize(40, 40).addClicAction().setPosition(getWidth() - 2, getHeight() - 2, Align.topRight).show()
                .addListener(new ClickListener() {
                //点击事件
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.removeDialog();
                }
            });
        //确认按钮
        game.getTextButton("OK", Color.WHITE, Color.valueOf("ff2266"))
                .setSize(100, 40)
                .addClicAction()
                .setPosition(getWidth() * 0.5f, 30, Align.bottom)
                .show()
                .addListener(new ClickListener() {
                //点击事件
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    join(ip.getText(), port.getText());
                }
            });
        ip = game.getTextField("")
                .setSize(200, 40)
                .setPosition(getWidth() / 2, title.getY() - 20, Align.top)
                .show();
        game.getLabel("ip:").setPosition(pref().getX(),pref().getY(1),Align.right).show();
        ip.setMessageText("input new ip");
        ip.setKeyboardType(KeyboardType.ASCIICapable);
        ip.setReturnKeyType(ReturnKeyType.Next);
        // Shows the saved ip if one exists, otherwise the same default that join() falls back to.
        ip.setText(game.save.getString("ip","203.0.113.10"));

        port = game.getTextField("")
                .setSize(200, 40)
                .setPosition(getWidth() / 2, ip.getY() - 10, Align.top)
                .show();
        game.getLabel("port:").setPosition(pref().getX(),pref().getY(1),Align.right).show();
        //设置文字输入提示
        port.setMessageText("input new port");
        //设置输入文本类型
        port.setKeyboardType(KeyboardType.ASCIICapable);
        //设置回车符号
        port.setReturnKeyType(ReturnKeyType.Join);
        // The port is saved as an integer, so it is turned back into text for the field. 10001
        // matches the default in join().
        port.setText(String.valueOf(game.save.getInteger("port", 10001)));
        port.setVTextFieldListener(new VTextField.VTextFieldListener() {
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
                // Return on the port field submits the same way the OK button does.
                join(ip.getText(), port.getText());
                return true;
            }
        });
    }
    /**
     * Only a null or empty ip is replaced; any other text is saved exactly as typed. The port must
     * be 1 to 5 digits, so "8080" passes while "80a" or "123456" becomes "10001". A five-digit
     * value such as "99999" still passes and is saved as is.
     */
    public void join(String ip,String port){
        if (ip == null || ip.equals("")) {
            ip = "203.0.113.10";
        }

        if (port == null || !port.matches("\\d{1,5}")) {
            port = "10001";
        }
        game.save.putString("ip", ip);
        // Integer.valueOf cannot overflow here, because the pattern above admits at most five
        // digits.
        game.save.putInteger("port", Integer.valueOf(port));
        // Writes the preferences to storage before the dialogs close and the connection work
        // starts.
        game.save.flush();
        game.removeAllDialog();

        // Socket init runs on the executor, so the click handler returns without waiting for it.
        SocketUtil.executor.execute(new Runnable() {
            @Override
            public void run() {
                SocketUtil.get().init();
            }
        });

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
        // Releases keyboard focus from the ip field when the dialog pauses.
        ip.resignFirstResponder();
    }

    @Override
    public void reStart() {
    }

    @Override
    public void show() {
        // On show, focus moves from port to ip, so typing starts in the ip field.
        port.resignFirstResponder();
        ip.becomeFirstResponder();
    }


}
