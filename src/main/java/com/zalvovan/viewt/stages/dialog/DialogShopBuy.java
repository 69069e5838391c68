/*
 * Purchase dialog for the weapon in the static weapon field: it shows the unit price and a
 * quantity, checks the player's gold locally, then sends a buy request over the socket. When the
 * reply's result code is zero, it deducts price times quantity from the cached player gold and
 * refreshes the home stage's player display. init builds the labels, the buy and close buttons and
 * the quantity slider once. reStart resets the quantity and the price text each time the dialog is
 * reused.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.empire.modules.shop.handler.ShopCmd;
import com.zalvovan.empire.modules.shop.model.ReqBuy;
import com.zalvovan.empire.modules.weapon.model.basedb.WeaponConfig;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class DialogShopBuy extends VDialog {

    /**
     * Static and read by both init and reStart, so it must hold the weapon being bought before the
     * dialog is created or shown again; if it is null, those methods throw.
     */
    public static WeaponConfig weapon;
    private Slider slider;
    private VLabel label_price;
    private VLabel label_number;
    private int value = 1;

    public DialogShopBuy(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setAlignment(Align.center);
        setEndAlpha(0.8f);
        setBackground(400, 200, new Color(207 / 255f, 198 / 255f, 174 / 255f, 0.2f));
        label_price = game.getLabel(R.strings.price + " " + weapon.getPrice()).touchOff()
                .setPosition(getLeft() + 30, getHeight() - 20, Align.left).show();
        label_number = game.getLabel(R.strings.number+" "+value).touchOff()
                .setPosition(getWidth() / 2, getHeight() - 20, Align.left).show();
        Button button = game.getTextButton(R.strings.buy, Color.WHITE, Color.valueOf("ff2266")).setSize(100, 40)
                .addClicAction().setPosition(getWidth() / 2, 10, Align.bottom).show();
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                //判断金币数量是否足够
                int myGold = Self.player.getGold();
                final int weaponId = weapon.getId();
                final int price = weapon.getPrice();
                // The slider is created later in init, but this handler only runs on a click after
                // init has finished, so the slider is already assigned. The float value is
                // truncated to a whole count.
                final int num = (int) slider.getValue();
                // Example: with a price of 50 and a quantity of 1 the cost is 50, so a player with
                // 40 gold is stopped here with a message and no request is sent.
                if (myGold < price * num) {
                    game.showMessege("not enough gold");
                    return;
                }
                // The request carries the weapon id and the quantity. price and num are final
                // captures, so the reply handler charges the same amount that was checked.
                Request request = Request.valueOf((byte) 14, ShopCmd.BUY, ReqBuy.valueOf(weaponId, num));
                SocketUtil.get().send(request, new ICallback<Response>() {
                    @Override
                    public void callback(Response response) {
                        // A null reply, or a reply without a body, is ignored silently: gold is
                        // not changed and no message is shown.
                        if (response != null && response.getValueBytes() != null) {
                            byte[] datas = response.getValueBytes();
                            // The first byte is the result code. Zero means success; any other
                            // value is shown to the player as a bare number.
                            int result = datas[0];
                            if (result != 0) {
                                game.showMessege(result + "");
                            } else {
                                // Gold is deducted from the client's cached value rather than read
                                // back from the reply; with a price of 50 and a quantity of 1, 200
                                // gold becomes 150.
                                int gold = Self.player.getGold() - price * num;
                                Self.player.setGold(gold);
                                game.showMessege("buy success");
                                game.getStage(StageHome.class).refreshPlayerInfo();
                            }
                        }
                    }
                });
            }
        });
        Button button_close = game.getTextButton("X", Color.BLACK, Color.valueOf("ff2266"))
                .setSize(40, 40).addClicAction().setPosition(getWidth() - 2, getHeight() - 2, Align.topRight).show();
        button_close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.removeDialog();
            }
        });
        Slider.SliderStyle slider_style = new Slider.SliderStyle();
        slider_style.background = game.getDrawable("ui/slider-after.png");
        slider_style.knob = game.getDrawable("ui/slider-knob.png");
        slider_style.knobAfter = game.getDrawable("ui/slider-after.png");
        slider_style.knobBefore = game.getDrawable("ui/slider-before.png");
        // Minimum 1, maximum 1, step 1, horizontal; these bounds set the quantities the buy
        // handler can read.
        slider = new Slider(1, 1, 1, false, slider_style);
        slider.setPosition(getWidth() / 2 - slider.getWidth() / 2, getHeight() / 2);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                label_number.setText(R.strings.number+" "+(int) slider.getValue());
            }
        });
        addActor(slider);
        label_price.setText(R.strings.price + " " + weapon.getPrice());
    }


    @Override
    public void reStart() {
        // Slider.setValue only fires the change listener when the value actually changes, so the
        // number label is rewritten here. The price is refreshed because the weapon may have been
        // replaced since the dialog was last shown.
        slider.setValue(1);
        label_number.setText(R.strings.number+" "+(int) slider.getValue());
        label_price.setText(R.strings.price + " " + weapon.getPrice());
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }

}
