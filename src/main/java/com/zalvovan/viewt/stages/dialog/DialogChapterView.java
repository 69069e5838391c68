/*
 * Dialog listing single-player chapters as a grid of buttons, with armyIds.length buttons per row.
 * viewChapter reads the highest passed chapter from preferences and marks passed chapters green. A
 * click starts any chapter up to one past that one by building a room with createChaperRoomDto and
 * handing it to the team-select stage. finish() advances progress one chapter at a time, saves it,
 * recolours the button and reports the pass to the server.
 */
package com.zalvovan.viewt.stages.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalvovan.R;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.PlayerDto;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.viewt.stages.StageTeamSelectT;
import com.zalvovan.viewt.stages.UnitTypeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import var3d.net.center.UI;
import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VTextButton;

public class DialogChapterView extends VDialog {


    public DialogChapterView(VGame game) {
        super(game);
    }

    private final List<UI<VTextButton>> list = new ArrayList<>();
    public Table table;

    @Override
    public void init() {
        setAlignment(Align.center);
        setEndAlpha(0.6f);
        setBackground(800, 400, Color.GRAY);


        game.getLabel(R.strings.chapter).touchOff().setFontScale(1.3f).setPosition(getWidth() / 2 - 100, getHeight() - 30, Align.top).show();
        //关闭按钮
        game.getButton(R.ui.close).addClicAction().setPosition(getWidth() - 2, getHeight() - 2, Align.topRight).show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.removeDialog();
            }
        });

        initTable();
        viewChapter();

    }

    /**
     * Builds an offline room. The new Random seeded with 64 on each call makes the random hero
     * picks identical for a given chapter every time. Member count grows by one every
     * armyIds.length chapters: with 5 ids, chapters 1 to 5 get 2 members and chapters 6 to 10 get
     * 3. Member 0 is the local player. Member 1 gets the hero that cycles with the chapter, and
     * every other member, member 0 included, gets a seeded random hero.
     */
    private MobaRoomDto createChaperRoomDto(int level) {
        MobaRoomDto roomDto = new MobaRoomDto();
        roomDto.seed = 64;
        roomDto.myRoomIndex = 0;
        roomDto.maxFrameId = 23400;
        roomDto.type = 5;
        roomDto.chapter = level;
        // Alternates maps between odd and even chapters: chapter 1 gives map 1, chapter 2 gives
        // map 0.
        roomDto.mapId = level % 2;
        Random random = new Random(64);
        int heroSize = UnitTypeHelper.armyIds.length;
        int memberSize = (level - 1) / heroSize + 2;
        MobaMemberDto[] members = new MobaMemberDto[memberSize];
        for (int i = 0; i < members.length; i++) {
            MobaMemberDto dto = new MobaMemberDto();
            dto.index = i;
            if (i == 0) {
                dto.isMy = true;
                PlayerDto playerDto = Self.player;
                dto.playerId = playerDto.getId();
                dto.playerName = playerDto.getName();
                dto.headId = playerDto.getHeadId();
                game.getFont().appendText(dto.playerName);
            } else {
                dto.playerName = "p" + i;
                dto.percent = 100;
            }
            if (i == 1) {
                dto.heroId = UnitTypeHelper.armyIds[(level - 1) % heroSize];
            } else {
                int index = random.nextInt(UnitTypeHelper.armyIds.length);
                dto.heroId = UnitTypeHelper.armyIds[index];
            }
            members[i] = dto;
        }
        roomDto.members = members;
        return roomDto;
    }

    private int passChapter;

    /**
     * Counts chapters whose room size, i / armyIds.length + 2, stays at most 10, capped at 100.
     * Chapter i+1 has exactly that member count in createChaperRoomDto. With 5 ids the loop stops
     * at i = 45, since 45/5 + 2 = 11, so the result is 45.
     */
    public int getMaxLevel() {
        int memberSize = UnitTypeHelper.armyIds.length;
        int result = 0;
        for (int i = 0; i < 100; i++) {
            if (i / memberSize + 2 > 10) break;
            result++;
        }
        return result;
    }

    private void initTable() {
        table = new Table();
        table.setFillParent(true);
        table.center();
        addActor(table);
    }

    public void finish(int chaperId) {
        // Only the chapter directly after the last passed one advances progress, so replays and
        // repeated calls change nothing. The button for chapter n sits at list index n-1.
        if (chaperId != passChapter + 1) return;
        game.save.putInteger("chapter", chaperId);
        game.save.flush();
        UI<VTextButton> button = list.get(chaperId - 1);
        button.setColor(Color.GREEN);
        passChapter = chaperId;
        SocketUtil.get().sendAsync(Request.valueOf((byte) 1, PlayerCmd.PASS_CHAPTER, chaperId));
    }

    private void viewChapter() {
        passChapter = game.save.getInteger("chapter", 0);
        int maxLevel = getMaxLevel();
        int row = UnitTypeHelper.armyIds.length;
        // index and real rise together; real is the 1-based chapter number shown on the button.
        for (int index = 0, real = 0; index < maxLevel; index++) {
            real++;
            UI<VTextButton> button = game.getTextButton(R.strings.chapter + real, Color.BLACK, R.ui.button_grey);
            table.add(button.getActor()).width(80).height(35).pad(2);
            // The effectively final copy lets the anonymous listener capture this button's
            // chapter.
            int level = real;
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // passChapter is read at click time, so a chapter unlocked by finish() becomes
                    // playable without rebuilding the grid.
                    if (level > passChapter + 1) return;
                    MobaRoomDto roomDto = createChaperRoomDto(level);
                    game.removeAllDialog();
                    StageTeamSelectT.roomDto = roomDto;
                    StageTeamSelectT.singlePlayer = true;
                    game.setStage(StageTeamSelectT.class);
                }
            });
            if (real <= passChapter) {
                button.setColor(Color.GREEN);
            }
            if (real % row == 0) table.row();
            list.add(button);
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
