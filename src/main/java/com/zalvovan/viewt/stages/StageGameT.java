/*
 * Runs one match on a grid map in frame-synchronised form, for network play or single-player play:
 * it builds the scene from the room description, draws it, and moves game state forward in
 * numbered fixed frames. init and reStart queue setup Runnables, draw pops one per frame while a
 * loading screen shows progress, and inited turns true once the queue is empty. Every fixed step
 * goes through perFixedUpdate with one action byte per member. In network play those bytes come
 * from frame records decoded by fixedUpdateDecode; in single-player play a scheduled timer feeds
 * the local hero's nextAction. After each batch of steps, collectFrameAction reports this client's
 * input for the current frame through updateFrameUdp.
 */
package com.zalvovan.viewt.stages;

import br.com.johnathan.gdx.effekseer.api.ParticleEffekseer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelCache;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalvovan.R;
import com.zalvovan.StageHome;
import com.zalvovan.common.socket.UdpClient;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.util.ExecutorHelper;
import com.zalvovan.common.util.FrameHelper;
import com.zalvovan.common.util.ICallback;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.chat.model.ChatDto;
import com.zalvovan.empire.modules.moba.handler.MobaCmd;
import com.zalvovan.empire.modules.moba.model.MobaMemberDto;
import com.zalvovan.empire.modules.moba.model.MobaRoomDto;
import com.zalvovan.shader.MyShaderProvider;
import com.zalvovan.sorter.MyRenderableSorter;
import com.zalvovan.viewt.config.Config;
import com.zalvovan.viewt.effekseer.EffekUtilT;
import com.zalvovan.viewt.fixedmath.FixedMath;
import com.zalvovan.viewt.models.GameBlockT;
import com.zalvovan.viewt.models.GameObjectT;
import com.zalvovan.viewt.models.KeysT;
import com.zalvovan.viewt.models.army.buff.BuffTypeT;
import com.zalvovan.viewt.models.army.skill.SkillZ;
import com.zalvovan.viewt.models.bullet.BaseBulletT;
import com.zalvovan.viewt.models.reward.RewardT;
import com.zalvovan.viewt.models.reward.RewardTFatory;
import com.zalvovan.viewt.stages.astar.AStar;
import com.zalvovan.viewt.stages.astar.AStarFish;
import com.zalvovan.viewt.stages.astar.Coord;
import com.zalvovan.viewt.stages.astar.MapInfo;
import com.zalvovan.viewt.stages.astar.Node;
import com.zalvovan.viewt.stages.base.BaseCameraT;
import com.zalvovan.viewt.stages.base.BaseEnvironmentT;
import com.zalvovan.viewt.stages.dialog.DialogChapterView;
import com.zalvovan.viewt.stages.dialog.DialogChatT;
import com.zalvovan.viewt.stages.dialog.DialogConfigT;
import com.zalvovan.viewt.stages.dialog.DialogFightResultT;
import com.zalvovan.viewt.stages.dialog.DialogTeamResultT;
import com.zalvovan.viewt.stages.dialog.DialogTipsT;
import com.zalvovan.viewt.stages.map.MapBase;
import com.zalvovan.viewt.stages.map.MapSelecter;
import com.zalvovan.viewt.utils.AoiCheckT;
import com.zalvovan.viewt.utils.AreaT;
import com.zalvovan.viewt.utils.BaseFatoryT;
import com.zalvovan.viewt.utils.SkillUtil;
import com.zalvovan.viewt.utils.SoundUtilT;
import com.zalvovan.viewt.utils.UnitFatoryT;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import var3d.net.center.UI;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.freefont.FreeBitmapFont;

/**
 * Game stage whose static collections (units, bullets, rewards, maps, mapInfo, center, roomDto)
 * are read by other classes and are cleared and rebuilt by the first gameInit task.
 */
public class StageGameT extends StageAdapter {

    /**
     * Number of queued setup tasks when loading starts; draw divides by it to turn the remaining
     * queue size into a 0..1 progress value.
     */
    private int initTaskSize;
    /**
     * Set only after the last setup task has been popped; the touch handlers and the loading
     * branch of draw check it.
     */
    public boolean inited;
    private FreeBitmapFont font;
    private Image loadingBg;
    private ModelBatch modelBatch;
    /**
     * Seconds since health-bar screen positions were last projected; draw resets it once it passes
     * 0.12.
     */
    private float secondTime;
    private PerspectiveCamera camera;
    private BaseEnvironmentT environment;
    /**
     * Seconds gathered by drawFog; the fog effects replay after each 4 seconds of it.
     */
    private float fogTime;
    /**
     * Holds the merged ground geometry built once per game in basesAddToCache, so the whole map
     * draws with one render call.
     */
    private final ModelCache modelCache = new ModelCache();
    private final Environment env = new Environment();
    public final Array<ModelInstance> bases = new Array<ModelInstance>();
    /**
     * Bases of type TileStraight only; draw passes them to the minimap.
     */
    public final Array<GameObjectT> walls = new Array<GameObjectT>();
    /**
     * Objects handed to environment.render once per game in renderShadow: out-of-range, ladder,
     * wall, corner and tower bases plus the trees made in createMap.
     */
    public final Array<GameObjectT> shadows = new Array<GameObjectT>();
    /**
     * Every live or reviving unit, in creation order; perFixedUpdate walks this order, so the
     * order must match on every client that replays the same frames.
     */
    public static final Array<GameBlockT> units = new Array<GameBlockT>();
    public static final Array<BaseBulletT> bullets = new Array<BaseBulletT>();
    public static final Array<RewardT> rewards = new Array<RewardT>();
    /**
     * Grid cell that the fog closes in on; createMap picks it at random from the map's center
     * list.
     */
    public static Coord center = new Coord();
    private MapSelecter mapSelecter = new MapSelecter();
    private MapBase mapBase;
    public static MobaRoomDto roomDto;
    /**
     * Working copy of the chosen map's cell codes, indexed [i][j]; one cell spans 4 world units on
     * x and z.
     */
    public static int[][] maps;
    public static MapInfo mapInfo;
    public int myIndex; // 我的位置
    /**
     * Used as a stack: it is reversed after filling, so pop() hands back tasks in the order they
     * were added.
     */
    private final Array<Runnable> initTasks = new Array<Runnable>();
    /**
     * This client's own loading progress from 0 to 1, shown as its bar in drawProgress.
     */
    private float percent = 0;

    /**
     * Reused builders so HUD text can be rebuilt without new buffers each refresh.
     */
    private StringBuilder gold_info = new StringBuilder();
    private StringBuilder timeInfo = new StringBuilder();
    private final StringBuilder space_sb = new StringBuilder();
    private final StringBuilder run_sb = new StringBuilder();
    private final StringBuilder one_sb = new StringBuilder();
    private final StringBuilder two_sb = new StringBuilder();
    private final StringBuilder three_sb = new StringBuilder();
    private final StringBuilder four_sb = new StringBuilder();
    private TextureRegionDrawable commonDrawable;
    public Map<String, Drawable> skill_drawable_map = new HashMap<String, Drawable>();
    private Touchpad touchpad;
    private final Vector2 v2 = new Vector2();
    public boolean running;
    private Batch batch;
    private final ShapeRenderer renderer = new ShapeRenderer();

    private MiniMapT miniMap;

    /**
     * Reused 4-byte buffer for a frame report that carries only the frame id.
     */
    byte[] idBytes = new byte[4];
    /**
     * Reused 5-byte buffer: frame id in four big-endian bytes, then one action byte.
     */
    byte[] actionBytes = new byte[5];


    /**
     * Most chat lines kept in chatQueue; addChat drops the oldest past this count.
     */
    private final int SHOW_NUM = 4;
    /**
     * Cells that fogSpread has covered; drawFog plays an effect above each one.
     */
    public Array<Coord> fogCoords = new Array<Coord>();
    /**
     * Number of the next fixed frame to simulate; increaseFrameId moves it forward by one after
     * each perFixedUpdate.
     */
    public int frameId; // 客户端进行到哪一帧
    public LinkedList<ChatDto> chatQueue = new LinkedList<ChatDto>();
    private Table chatTable;
    /**
     * Bytes in one frame record: a frame id followed by one action byte per member.
     */
    public int frameByteSize;
    public int memberSize;
    /**
     * Hero per room slot, filled by createMap; getMyHero reads slot myIndex.
     */
    public GameBlockT[] heros;
    /**
     * Finishing order handed to the result dialogs; addToRank fills it from the last slot
     * backwards.
     */
    private RankInfo[] rank;
    public GLProfiler profiler;
    /**
     * Single-player tick, built once and reused across restarts: it runs one fixed frame with the
     * local hero's stored action.
     */
    public Runnable runnable;
    private VLabel lb_gold;
    private VLabel lb_time;
    public static int myCamp;
    private VLabel lb_space;
    private Image img_run;
    private VLabel lb_run;
    private Image img_one;
    private VLabel lb_one;
    private Image img_two;
    private VLabel lb_two;
    private Image img_three;
    private VLabel lb_three;
    private Image img_four;
    private VLabel lb_four;
    /**
     * Seeded from roomDto.seed, so clients with the same seed draw the same numbers in createMap
     * as long as the calls keep the same order.
     */
    public Random random;
    /**
     * Counter that gives each unit made by createBlocks its id; gameInit resets it to 0.
     */
    public int idMaker;
    public static boolean singlePlayer; // 是否为单机
    /**
     * Handle of the single-player timer; cancelled on restart, on forced exit and when a match
     * ends.
     */
    ScheduledFuture<?> future;
    /**
     * One action byte per room slot for the frame being simulated; KeysT.NONE means no input.
     */
    public byte[] actions; // 记录响应的键位
    /**
     * True while a camera drag in the drag area is in progress; touchUp clears it.
     */
    public static boolean touchDraggeding;
    public static boolean touchMinimap;
    /**
     * Last pointer position of a camera drag in screen pixels; each drag event moves the camera by
     * the change from it.
     */
    private int dragX;
    private int dragY;

    public StageGameT(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        // Resetting both fields puts draw back into its loading branch until the new queue has
        // drained.
        this.inited = false;
        this.percent = 0;
        profiler = new GLProfiler(Gdx.graphics);
        // Actors left on the top stage by an earlier screen are cleared so they don't draw over
        // the game.
        if(game.getTopStage().getActors().size>0) {
            game.getTopStage().clear(); // 其他界面的残留
        }

        // The "guidet" flag is saved and flushed before the dialog shows, so the first-run dialog
        // appears only once per install.
        if(game.save.getInteger("guidet",0) == 0) {
            game.save.putInteger("guidet",1);
            game.save.flush();
            game.showDialog(DialogTipsT.class); // 第一次出现时取名
        }

        // 通用控件加载
        batch = this.getBatch();
        font = game.getFont();
        // Full-screen gray image with touch turned off; the loading branches of draw paint it
        // behind the progress bars.
        loadingBg = game.getImage(getWidth() , getHeight(), Color.GRAY).touchOff().getActor();
        // 右上角设置
        Image img_config = game.getImage(R.ui.setting, Config.img_width, Config.img_height).setPosition(getWidth() *0.8f, getHeight() -5, Align.topLeft).addClicAction().show();
        img_config.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DialogConfigT.fromGame = true;
                game.showDialog(DialogConfigT.class);
            }
        });

        // 右上角改名
        Image img_rename = game.getImage(R.ui.rename, Config.img_width, Config.img_height).setPosition(getWidth() *0.7f, getHeight() -5, Align.topLeft).addClicAction().show();
        img_rename.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.showDialog(DialogTipsT.class);
            }
        });

        // 右侧的聊天按钮
        Image img_chat = game.getImage(R.ui.chat, 25, 25).setPosition(getRight() -50, getHeight() -150, Align.right).addClicAction().show();
        img_chat.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.showDialog(DialogChatT.class);
            }
        });

        // Clearing first drops tasks left over if init runs again before the queue has drained.
        initTasks.clear();
        // Creates the model batch with custom shaders and gets the shared environment and camera;
        // the tasks that follow use the camera, so this one must run first.
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                DefaultShader.Config config = new DefaultShader.Config();
                config.numDirectionalLights = 1;
                config.numPointLights = 0;
                config.fragmentShader = Gdx.files.internal("shader/default.fragment.glsl").readString();
                config.vertexShader = Gdx.files.internal("shader/default.vertex.glsl").readString();
                MyShaderProvider myShaderProvider = new MyShaderProvider(config);
                modelBatch = new ModelBatch(myShaderProvider, new MyRenderableSorter());
                environment = BaseEnvironmentT.get();
                camera = BaseCameraT.get(); // 仅后续初始化一次的
            }
        });

        // Needs the camera made by the previous task, since the effect system is bound to it here.
        initTasks.add(new Runnable() {
            @Override
            public void run() { // 加载模型和音效
                EffekUtilT.get().init(camera);
                loadModelFinish();
                SoundUtilT.loadSync();
            }
        });
        // Builds the HUD; it runs before the gameInit tasks, because resetSkillImage and
        // refreshGold need the widgets it makes.
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                initTouchpad();
                initMiniMap();
                initChatView();
                initResouce();
            }
        });

        // 压入40个Node 和 Coord
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                // Puts 40 fresh Node and Coord objects into their pools ahead of play, so the
                // first path searches and fog cells can obtain objects from a filled pool.
                int size = 40;
                for (int i = 0; i < size; i++) {
                    Node.free(new Node());
                    Coord.free(new Coord());
                }
                System.out.println("初始化Node和Coord数量 = " + size);
            }
        });
        // Adds the per-match tasks after the one-time ones, so they run last.
        gameInit();
        // Reversing makes pop() return the first-added task first: shader setup, loading, HUD,
        // pool fill, then the two gameInit tasks, six in all.
        initTasks.reverse();
        initTaskSize = initTasks.size;
    }

    /**
     * Asks the server to leave and switches to the home stage only once a reply whose first value
     * byte is 0 arrives; any other reply or a null one leaves the game running.
     */
    public void exitGame() {
        SocketUtil.get().send(Request.valueOf((byte) 20, MobaCmd.EXIT, null), new ICallback<Response>() {
            @Override
            public void callback(Response response) {
                if(response!= null && response.getValueBytes()!= null && response.getValueBytes()[0] == 0) {
                    running = false;
                    inited = false;
                    game.setStage(StageHome.class);
                }
            }
        });
    }

    /**
     * Leaves at once without asking the server; cancelling the timer stops single-player frames
     * from being posted after the stage changes.
     */
    public void forceExitGame() {
        running = false;
        if(future != null) {
            future.cancel(true);
        }
        inited = false;
        game.setStage(StageHome.class);
    }

    /**
     * Places the gold icon and two empty labels in the top bar; refreshGold and refreshTime later
     * write into those labels.
     */
    private void initResouce() {
        gold_info.setLength(0);
        game.getImage(R.ui.gold, Config.img_width, Config.img_height).touchOff().setPosition(getWidth() /4, getHeight(), Align.topLeft).show();
        lb_gold = game.getLabel(gold_info.toString()).touchOff().setPosition((getWidth() /4) +40, getHeight() -5, Align.topLeft).show();

        timeInfo.setLength(0);
        lb_time = game.getLabel(timeInfo.toString()).touchOff().setPosition((getWidth() /4)+300, getHeight() -5, Align.topLeft).show();
    }

    public void initMiniMap() {
        // 构建小地图
        miniMap = new MiniMapT(this, camera);
    }

    /**
     * Needs heros filled and lb_gold made, so it can only be called after createMap and
     * initResouce.
     */
    public void refreshGold() {
        GameBlockT hero = getMyHero();
        gold_info.setLength(0);
        gold_info.append(hero.gold);
        lb_gold.setText(gold_info.toString());
    }

    /**
     * Writes minutes and seconds with no zero padding, so 3 and 5 show as "3:5".
     */
    public void refreshTime(int minute, int second) {
        timeInfo.setLength(0);
        timeInfo.append(minute);
        timeInfo.append(":");
        timeInfo.append(second);
        lb_time.setText(timeInfo.toString());
    }

    public GameBlockT getMyHero() {
        return heros[myIndex];
    }

    @Override
    public void show() {
        game.setBackgroundColor(Color.SKY);
    }

    @Override
    public void reStart() {
        this.inited = false;
        this.percent = 0;
        if(game.getTopStage().getActors().size>0) {
            game.getTopStage().clear(); // 其他界面的残留
        }
        initTasks.clear();
        // 结束时需要的重置
        gameInit();
        initTasks.reverse();
        initTaskSize = initTasks.size;
    }

    /**
     * Queues two tasks, both run from draw: the first resets the world and rebuilds the map, the
     * second fills the HUD, bakes shadows and caches, replays old frames and starts play.
     */
    public void gameInit() {
        // 需要重置的
        initTasks.add(new Runnable() {
            @Override
            public void run() {
                // Puts the four skill buttons back to the default icon, so icons from the last
                // match don't stay.
                resetSkillImage(); // 重置下控制图标
                // 1. clear ai的寻路缓存数据
                AStar.path_map.clear();
                AStarFish.path_map.clear();
                // Both the game and the effect manager must point at this stage's camera before
                // any unit follows it.
                game.camera = camera;
                EffekUtilT.get().manager.setCamera(camera);

                int myRoomIndex = roomDto.myRoomIndex;
                System.out.println("我的房间位置= "+myRoomIndex);
                System.out.println("随机seed = "+roomDto.seed);
                // Every random choice in createMap comes from this Random, so the layout depends
                // only on the room's seed.
                random = new Random(roomDto.seed);
                myIndex = myRoomIndex;
                memberSize = roomDto.members.length;
                // One frame record is a frame id plus one action byte per member; with 4 members
                // that is FRAME_ID_SIZE + 4 bytes.
                frameByteSize = memberSize + FrameHelper.FRAME_ID_SIZE; // 每一帧的字节长度
                actions = new byte[memberSize];
                for (int i = 0; i < actions.length; i++) {
                    actions[i] = KeysT.NONE; // 代表没动作
                }
                heros = new GameBlockT[memberSize]; // 准备对应人数的空间
                System.out.println("singlePlayer= "+singlePlayer);
                // 2. 算好地图
                mapBase = mapSelecter.getMap(roomDto.mapId);
                // Works on a copy so changes made during the match leave the map definition alone.
                maps = mapBase.cloneArray();
                mapInfo = new MapInfo(maps, maps[0].length, maps.length);
                rank = new RankInfo[memberSize];

                // 3. 把unit清空
                idMaker = 0;
                // Starts at 40 and perFixedUpdate raises it to 400 at frame 50, together with each
                // hero's noActionCnt.
                GameBlockT.NO_ACTION_LIMIT = 40;
                // All shared collections are cleared before rebuilding, because the static ones
                // still hold the last match's objects.
                bases.clear();
                walls.clear();
                shadows.clear();
                units.clear();
                bullets.clear();
                rewards.clear();
                fogCoords.clear();

                //  4. 计算base, 算完后将基础marge, 将阴影单独渲染
                createBases(maps);
                //  5. 根据每一格的类型, 创建单位, 血条等
                createMap(maps);
                System.out.println("walls.size = " + walls.size);
            }
        });

        initTasks.add(new Runnable() {
            @Override
            public void run() {
                // 6. 刷新资源
                refreshGold();
                chatQueue.clear();
                refreshChatView();
                // 7. 给所有的死物/墙边添加阴影, 小怪添加阴影
                renderShadow();
                basesAddToCache();
                // 8. 睁开双眼吧，美丽的世界! 开天辟地
                frameId = 0;
                // On reconnect this replays every stored frame before play goes on; in other cases
                // it does nothing.
                fixedUpdateOld();
                running = true;
                // The timer starts after 1000 ms and fires every 77 ms; each tick posts the frame
                // runnable to the render thread, so simulation and drawing never run together.
                if (singlePlayer) {
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                GameBlockT hero = getMyHero();
                                actions[myIndex] = hero.nextAction;
                                perFixedUpdate(frameId, true, actions);
                                increaseFrameId(true);
                                collectFrameAction();
                            }
                        };
                    }
                    // Cancels a timer left from the last match so two timers never advance frames
                    // at once.
                    if (future != null && !future.isCancelled()) future.cancel(true);
                    future = ExecutorHelper.executor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            Gdx.app.postRunnable(runnable); // 投放到主线程中运行
                        }
                    }, 1000, 77, TimeUnit.MILLISECONDS);

                }
            }
        });
    }

    private void loadModelFinish() {
        // 解析模型材质信息
        game.loadToModelAllFinishLoding(R.model.arrow,
                R.model.exocet, R.model.ship);
    }


    /**
     * Must run after every base is added; bases added after end() would not be in the cache.
     */
    private void basesAddToCache() {
        // 最后，加入缓存
        System.out.println("basesAddToCache() bases.size= " + bases.size);
        modelCache.begin();
        modelCache.add(bases);
        modelCache.end();
    }

    /**
     * Builds the AreaT grid and the ground models in three passes; cell (i, j) sits at world x =
     * i*4, z = j*4.
     */
    private void createBases(int[][] maps) {
        int count = 0;
        // 建立区块
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                // Codes in 1..49 are walkable ground; floor is the tens digit taken as a
                // magnitude, so 23 gives floor 2 and -15 gives Math.abs(-1) = 1.
                int mid = maps[i][j];
                AreaT area = new AreaT();
                area.mid = mid;
                area.floor = Math.abs(mid / 10);
                AoiCheckT.areas[i][j] = area;
                count++;
                // Out-of-range codes get a plain Tile in this pass, so every cell has a floor
                // model; the second pass adds their own model on top.
                if (mid < 0 || mid > 49) mid = BaseTypeT.Tile;
                createBase(i, j, mid);
            }
        }
        System.out.println("new AreaT size = " + count);
        // 填充地板照明用的
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                int mid = maps[i][j];
                if (mid < 0 || mid > 49) {
                    createBase(i, j, mid);
                }
            }
        }
        // 加上四周环境
        for (int i = -1; i <= maps.length; i++) {
            GameObjectT base = BaseFatoryT.create(i * 4, 0, -4, 0);
            bases.add(base);
            base = BaseFatoryT.create(-4, 0, i * 4, 0);
            bases.add(base);
        }

        // Second half of the ring at x = maps.length*4 and z = maps.length*4; with 10 rows that is
        // 40 world units.
        for (int i = 0; i <= maps.length; i++) {
            GameObjectT base = BaseFatoryT.create(maps.length * 4, 0, i * 4, 0);
            bases.add(base);
            base = BaseFatoryT.create(i * 4, 0, maps.length * 4, 0);
            bases.add(base);
        }
    }


    /**
     * Makes one base model at the cell's world position, sorts it into shadows or walls by code,
     * and adds it to bases.
     */
    private void createBase(int i, int j, int mid) {
        GameObjectT base = BaseFatoryT.create(i * 4, 0, j * 4, mid);
        base.i = i;
        base.j = j;
        base.floor = Math.abs(mid / 10);
        base.onCreateFinish();
        bases.add(base);
        if (mid < 0 || mid > 49 || mid == BaseTypeT.Ladder || mid == BaseTypeT.Ladder2 || mid == BaseTypeT.Wall || mid == BaseTypeT.WallCorner || mid == BaseTypeT.TowerHight) {
            shadows.add(base);
        }
        if (mid == BaseTypeT.TileStraight) {
            walls.add(base);
        }
    }

    // 根基地图类型和id创建单位
    private void createMap(int[][] maps) {

        // Takes one random number before the cell scan, so every client draws the same center for
        // the same seed.
        int size = mapBase.getCenter().size;
        Coord center1 = mapBase.getCenter().get(random.nextInt(size));
        center.x = center1.x;
        center.y = center1.y;

        // 先计算初始位置
        Array<Coord> points = new Array<Coord>(memberSize);
        // 寻找地精的矿洞
        int gnomish = 0;
        int bet = 0;
        int rock = 0;

        // Scans cells row by row; the order of random calls below must stay fixed so clients with
        // one seed produce one layout.
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                int mid = maps[i][j];
                if(mid == BaseTypeT.Water) {
                    // Water cells add up to four Shark units, each with chance 5 in 128 (r from
                    // 123 to 127).
                    if(gnomish < 4) {
                        int r = random.nextInt(128);
                        if(r > 122) {
                            // 制造一些地精矿洞
                            createBlocks(i, j, -1, UnitTypeT.Shark);
                            gnomish++;
                        }
                    }
                }

                // Spawn candidates are collected only for modes other than type 4, since type 4
                // takes spawn points from the map's team lists.
                if (mid > 0 && mid < 50) { // 有地可站
                    if(roomDto.type != 4) {
                        // 计算random出生点
                        if (points.size < memberSize) {
                            int r = random.nextInt(128);
                            // Chance 15 in 128 (r from 113 to 127); candidates fill in scan order
                            // until there is one per member.
                            if (r > 112) {
                                Coord point = new Coord(i, j);
                                points.add(point);
                            }
                        }
                    }
                    // 制造大树和岩山
                    if (rock < 4 && (mid == BaseTypeT.Tile || mid == BaseTypeT.TileStraight)) {
                        int r = random.nextInt(128);
                        // Chance 3 in 128 (r from 125 to 127); the low bit then picks the model,
                        // so 126 gives Tree and 125 or 127 give TreePalm.
                        if(r > 124) {
                            GameBlockT unit;
                            int r_2 = r & 1;
                            if(r_2 == 0) {
                                unit = createBlocks(i, j, -1, UnitTypeT.Tree);
                                shadows.add(unit);
                            } else {
                                unit = createBlocks(i, j, -1, UnitTypeT.TreePalm);
                                shadows.add(unit);
                            }
                            rock++;
                        }
                    }

                }
            }
        }
        if (roomDto.type != 4) {
            // If the scan found too few candidates, the rest all use cell (10, 10).
            if(points.size < memberSize) {
                int diff = memberSize - points.size;
                System.out.println("随机位置不够, 补充位置数量="+diff);
                for (int k = 0; k < diff;) {
                    Coord point = new Coord(10, 10);
                    points.add(point);
                    k++;
                }
            }
        }

        // Camps by mode: type 3 gives each member its own camp; type 4 alternates camps 0 and 1,
        // taking point i/2 from the matching team list; type 5 puts member 0 in camp 0 and
        // everyone else in camp 1.
        for (int i = 0; i < memberSize; i++) {
            MobaMemberDto member = roomDto.members[i];
            Coord point = null;
            int camp = 0;
            if (roomDto.type == 3) {
                point = points.get(i);
                camp = i;
            } else if (roomDto.type == 4) {
                camp = i % 2; // 分别分配到x,y位置
                if (camp == 0) {
                    point = mapBase.getTeam1().get(i / 2);
                } else {
                    point = mapBase.getTeam2().get(i / 2);
                }
            } else if(roomDto.type == 5) {
                point = points.get(i);
                if(i>0) {
                    camp = 1;
                } else {
                    camp = 0;
                }
            }
            // heroIndex ties the unit to its slot in the per-frame actions array read in
            // perFixedUpdate.
            GameBlockT hero = createBlocks(point.x, point.y, camp, member.heroId);
            hero.heroIndex = i;
            heros[i] = hero;
            configRune(hero);
            String name = member.playerName;
            if(name != null && !name.equals("")) {
                // Names longer than 9 characters are cut to 9, matching the cut in addNewChat and
                // addNewMember.
                if(name.length() > 9) {
                    name = name.substring(0, 9);
                }

                hero.name = name;
                font.appendText(name); // 用到的文字加入字库, 防止runtime时首次卡顿
            }
        }

        // The local hero is marked, its camp is stored in myCamp for the minimap and end-of-match
        // checks, and the camera follows it.
        GameBlockT hero = getMyHero();
        hero.isMy = true;
        myCamp = hero.camp;
        hero.follow(camera); // 跟随我的位置
        System.out.println("units end size =" + units.size);
    }


    /**
     * Returns null without creating anything when the cell's area is full; a created unit gets the
     * next id, its grid cell as both position and revive point, and a height raised by the area's
     * floor.
     */
    public GameBlockT createBlocks(int x, int y, int camp, int id) {
        AreaT area = AoiCheckT.getArea(x, y);
        if (area.isFull()) return null;
        GameBlockT unit = UnitFatoryT.create(x * 4, 0, y * 4, id);
        unit.id = idMaker++;
        unit.camp = camp;
        unit.i = x;
        unit.j = y;
        // 设置复活的初始点
        unit.reviveI = x;
        unit.reviveJ = y;

        unit.floor = area.floor;
        unit.setPosition(unit.position.x, unit.position.y + unit.floor, unit.position.z);
        unit.onCreateFinish();

        // Type 0 units, the ones counted per camp and drawn with names, are set never to revive.
        if (unit.type == 0) {
            unit.canRevive = false;
        }
        units.add(unit);
        area.add(unit);
        return unit;
    }

    /**
     * Each area holds at most one reward, so a second call for a cell that already has one does
     * nothing.
     */
    public void createReward(int x, int y, int type) {
        AreaT area = AoiCheckT.getArea(x, y);
        if (area.reward != null) return;

        RewardT reward = RewardTFatory.create(x * 4, 0, y * 4, type);
        reward.i = x;
        reward.j = y;
        rewards.add(reward);
        area.reward = reward;
    }

    /**
     * Fills rank from the end towards the front, so the first unit added takes the last slot; with
     * 4 slots and 4 calls, slots 3, 2, 1, 0 fill in that order, and further calls change nothing.
     */
    public void addToRank(GameBlockT unit) {
        if (rank == null) return;
        for (int i = rank.length - 1; i >= 0; i--) {
            if (rank[i] == null) {
                RankInfo info = new RankInfo(unit);
                rank[i] = info;
                break;
            }
        }
    }

    /**
     * Returns early when the touchpad exists, so restarts keep the widgets made on the first init.
     */
    private void initTouchpad() {
        if(touchpad != null) return; // 已经构建过
        touchpad = game.getTouchpad(25f, R.image.touchpad_bg, R.image.touchpad_center)
                .setPosition(getLeft() + 30, getBottom() + 25).show();
        touchpad.addListener(new InputListener() {
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Knob offsets are in -1..1; move turns them into a heading for the local hero.
                move(touchpad.getKnobPercentX(), touchpad.getKnobPercentY());
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameBlockT hero = getMyHero();
                hero.touchPadKeyUp();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });

        // 右侧攻击按钮
        Image img_attack = game.getImage(R.skill.skill0).setSize(120, 120).setPosition(getRight() - 25 - 120, getBottom() + 25 + 60, Align.center).addClicAction().show();
        img_attack.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameBlockT hero = getMyHero();
                hero.actionKeyDown(frameId, KeysT.SPACE);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameBlockT hero = getMyHero();
                hero.actionKeyUp(frameId, KeysT.FIRE_STOP);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        lb_space = game.getLabel("").touchOff().setPosition(getRight() - 150, getBottom() + 75).show();


        // 跑
        img_run = game.getImage(R.skill.run).setSize(50, 50).setPosition(getRight() - 340, getBottom() + 55).show();
        img_run.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT hero = getMyHero();
                hero.actionKeyDown(frameId, KeysT.SPEED_UP);
            }
        });
        lb_run = game.getLabel("").touchOff().setPosition(getRight() - 320, getBottom() + 70).show();

        // 技能1
        img_one = game.getImage(R.image.touchpad_center).setSize(50, 50).setPosition(getRight() - 265, getBottom() + 55).show();
        img_one.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT hero = getMyHero();
                hero.actionKeyDown(frameId, KeysT.ONE);
            }
        });
        lb_one = game.getLabel("").touchOff().setPosition(getRight() - 245, getBottom() + 70).show();

        // 技能2
        img_two = game.getImage(R.image.touchpad_center).setSize(50, 50).setPosition(getRight() - 245, getBottom() + 120).show();
        img_two.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT hero = getMyHero();
                hero.actionKeyDown(frameId, KeysT.TWO);
            }
        });
        lb_two = game.getLabel("").touchOff().setPosition(getRight() - 226, getBottom() + 133).show();

        // 技能3
        img_three = game.getImage(R.image.touchpad_center).setSize(50, 50).setPosition(getRight() - 180, getBottom() + 150).show();
        img_three.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT hero = getMyHero();
                hero.actionKeyDown(frameId, KeysT.THREE);
            }
        });
        lb_three = game.getLabel("").touchOff().setPosition(getRight() - 160, getBottom() + 163).show();


        // 技能4
        img_four = game.getImage(R.image.touchpad_center).setSize(50, 50).setPosition(getRight() - 115, getBottom() + 140).show();
        img_four.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameBlockT hero = getMyHero();
                hero.actionKeyDown(frameId, KeysT.FOUR);
            }
        });
        lb_four = game.getLabel("").touchOff().setPosition(getRight() - 95, getBottom() + 153).show();
    }

    /**
     * Caches each icon by the key "roleId_skillId" so each icon is loaded once; skills with no
     * icon, or ids other than ONE to FOUR, change no button.
     */
    public void onSkillAdd(int roleId, SkillZ skill) {
        String icon = SkillUtil.getSkillImg(roleId, skill.id); // 配置好技能的名称 和 技能的图标
        if(icon != null) {
            String key = roleId + "_" + skill.id;
            Drawable drawable = skill_drawable_map.get(key);
            if(drawable == null) {
                drawable = game.getDrawable(icon);
                skill_drawable_map.put(key, drawable);
            }
            if(skill.id == KeysT.ONE) {
                img_one.setDrawable(drawable);
            } else if(skill.id == KeysT.TWO) {
                img_two.setDrawable(drawable);
            } else if(skill.id == KeysT.THREE) {
                img_three.setDrawable(drawable);
            } else if(skill.id == KeysT.FOUR) {
                img_four.setDrawable(drawable);
            }
        }
    }


    private void resetSkillImage() {
        // The default icon is loaded on first use and then shared by all four buttons.
        if(commonDrawable == null) {
            commonDrawable = game.getDrawable(R.image.touchpad_center);
        }
        img_one.setDrawable(commonDrawable);
        img_two.setDrawable(commonDrawable);
        img_three.setDrawable(commonDrawable);
        img_four.setDrawable(commonDrawable);
    }

    /**
     * Turns the knob direction into an angle step the hero turns towards, sent on the next
     * collectFrameAction; nothing is set while the hero is dead, stunned or waiting before a
     * skill.
     */
    private void move(float x, float y) {
        GameBlockT hero = getMyHero();
        if (hero == null || !hero.alive) return;
        if(hero.buffs[BuffTypeT.DIZZY] > 0) return;
        // 是否攻击间隔等待中
        if (hero.isBeforeSkillCding(frameId)) return;
        v2.set(x, y);
        float dagle = v2.angleDeg();
        // 设置角度, 每3度为一档
        byte angle = (byte) (dagle / 3);

        // Skipping an unchanged step keeps angleChange false, so no new action is sent for it.
        if (hero.angle == angle || hero.toAngle == angle) return;
        hero.toAngle = angle;
        hero.angleChange = true;
    }

    private void renderShadow() {
        System.out.println("renderShadow() shadows.size = " + shadows.size);
        environment.render(camera, shadows);
    }

    /**
     * Draws each member's hero picture, name and a green bar; members form columns of two at x =
     * 100 + 120*(i/2), even indexes 100 above the middle and odd ones 100 below.
     */
    public void drawProgress() {
        if(roomDto == null) return;
        // 渲染加载进度
        batch.begin();
        for (int i = 0; i < roomDto.members.length; i++) {
            MobaMemberDto member = roomDto.members[i];
            String heroPath = UnitTypeHelper.getHeroPath(member.heroId);
            TextureRegion textureRegion = game.getTextureRegion(heroPath);
            int xoffset = 100 + ((i / 2) * 120);
            int yoffset = game.HEIGHT / 2;
            if (i % 2 == 0) {
                yoffset += 100;
            } else {
                yoffset -= 100;
            }
            batch.draw(textureRegion, xoffset, yoffset, 100, 100);
            font.draw(batch, member.playerName, xoffset, yoffset - 10);
        }
        batch.end();

        renderer.setProjectionMatrix(batch.getProjectionMatrix());
        // 渲染进度条
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(Color.GREEN);
        for (int i = 0; i < roomDto.members.length; i++) {
            MobaMemberDto member = roomDto.members[i];
            float percent = 0;
            // The local member shows its own progress (0..1); others show the server value in
            // 0..100, divided by 100, so a bar is at most 100 pixels wide.
            if(member.isMy) {
                percent = this.percent;
            } else {
                percent = member.percent / 100f;
            }
            int xoffset = 100 + ((i / 2) * 120);
            int yoffset = game.HEIGHT / 2;
            if (i % 2 == 0) {
                yoffset += 100;
            } else {
                yoffset -= 100;
            }
            renderer.rect(xoffset, yoffset - 40, percent * 100, 2);
        }
        renderer.end();
    }

    /**
     * Stores another player's loading percent; if no member has that index, nothing changes.
     */
    public void loadingUpdate(int playerIndex, int percent) {
        for (MobaMemberDto member : roomDto.members) {
            if (member != null && member.index == playerIndex) {
                member.percent = percent;
                break;
            }
        }
    }

    @Override
    public void draw() {
        // After local setup ends in network play, this branch keeps the loading screen up until
        // the room reports that everyone has loaded; reconnect and single player skip it.
        if(inited && !singlePlayer && !roomDto.allLoadingDone) {
            super.draw();
            //1. 渲染tip
            batch.begin();
            loadingBg.draw(batch, 1);
            batch.end();
            // 渲染加载进度
            drawProgress();
            return;
        }

        // 将一个简单操作顺序压入线程
        if (initTasks.size > 0) {
            // Only one task is posted per frame, so the loading screen redraws between slow steps;
            // with 6 tasks, after the first pop the bar shows 1 - 5/6, about 17 percent.
            Runnable task = initTasks.pop();
            Gdx.app.postRunnable(task);

            super.draw();

            // 自己网络同步进度, 表单显示
            percent = 1 - initTasks.size * 1.0f / initTaskSize;

            // 渲染加载动画
            batch.begin();
            loadingBg.draw(batch, 1);
            batch.end();

            // 渲染加载进度
            drawProgress();
            // Reports whole-number progress to the server each loading frame, except when
            // reconnecting.
            if(!singlePlayer && !roomDto.reconnect) {
                int displayPercent = (int) (percent * 100);
                SocketUtil.get().sendAsync(Request.valueOf((byte)20,MobaCmd.LOADING,displayPercent));
            }
            // inited turns true in the same frame the last task is posted; that task runs at the
            // start of the next frame, before the next draw.
            if (initTasks.isEmpty()) {
                inited = true;
            }
            return;
        }


        float delta = Gdx.graphics.getDeltaTime();

        // 渲染场动画
        modelBatch.begin(camera);
        // 先渲染地板
        modelBatch.render(modelCache, environment);

        this.secondTime += delta;
        // Health-bar screen positions are re-projected only when more than 0.12 s have passed,
        // while the bars are drawn every frame at the last projected spot.
        boolean percentTime_09 = this.secondTime > 0.12f;
        if (percentTime_09) this.secondTime = 0;

        //画血条的模式, 整体渲染
        // 渲染单位
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        for (int i = 0; i < units.size; i++) {
            GameBlockT unit = units.get(i);
            if (unit.visible) {
                if (unit.isVisible(camera)) {
                    unit.render(modelBatch, environment, delta);
                    if (unit.alive) {
                        if (unit.type == 0 || unit.type == 2) {
                            if (percentTime_09) {
                                unit.projectx(camera);
                            }
                            unit.draw(renderer);
                        }
                    }
                }
            }
        }

        // Bullets use the separate env field, not the shared environment.
        for (int a = 0; a < bullets.size; a++) {
            BaseBulletT bullet = bullets.get(a);
            if (bullet.alive && bullet.isVisible(camera)) {
                bullet.render(modelBatch, env, delta);
            }
        }
        modelBatch.end();


        // 画文字
        batch.begin();
        // Name text is drawn in a separate batch pass after modelBatch.end, for visible living
        // type 0 units only.
        for (int i = 0; i < units.size; i++) {
            GameBlockT unit = units.get(i);
            if (unit.alive && unit.type == 0) {
                if (unit.isVisible(camera)) unit.drawText(batch, font);
            }
        }
        batch.end();
        // 渲染毒雾效果
        drawFog(delta);
        EffekUtilT.get().draw(delta);
        super.draw();
        miniMap.render(renderer, walls, units, myCamp);
        renderer.end();

        // Counters are reset after each print, so each line shows one frame's GL work.
        if (profiler.isEnabled()) {
            float dc = profiler.getDrawCalls();
            float tb = profiler.getTextureBindings();
            int ss = profiler.getShaderSwitches();
            int c = profiler.getCalls();
            float v = profiler.getVertexCount().value;

            System.out.println("c = " + c + " dc= " + dc + " tb= " + tb + " ss= " + ss + " v=" + v);
            profiler.reset();
        }
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Before setup ends, touches are not handled and return false.
        if(inited) {
            if (isDragArea(x, y)) {
                dragX = x;
                dragY = y;
            }
            touchMinimap = miniMap.touchDown(x, y);
            return super.touchDown(x, y, pointer, button);
        }
        return false;
    }

    /**
     * Takes raw screen coordinates with y counting down from the top: drags are allowed only in
     * the right 40 percent of the width, minus the lower-right block (x above 71 percent, y above
     * 58 percent) where the skill buttons sit.
     */
    private boolean isDragArea(int x, int y) {
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        if(x < w * 0.6) return false; // 搖桿區域不釋放
        if(x > w * 0.71 && y > h * 0.58) return false; // 技能區域不釋放

        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if(inited) {
            if (isDragArea(x, y)) {
                touchDraggeding = true;
                // Movement is a fraction of screen size; dragging 100 px right on a 1000 px wide
                // screen gives offX 0.1 and moves the camera 4 units, one cell, on x.
                float offX = ((float)(x - dragX)) / Gdx.graphics.getWidth();
                float offY = ((float)(dragY - y)) / Gdx.graphics.getHeight();

                dragX = x;
                dragY = y;

                GameBlockT hero = getMyHero();
                if (hero != null) {
                    // While the hero lives the camera moves against the drag; after death it moves
                    // with it.
                    if (hero.alive) {
                        // 正方向
                        float bottomLoad = 40;
                        camera.position.add(-offX * bottomLoad, 0, offY * 30);
                        camera.update();
                    } else {
                        // 反方向
                        float bottomLoad = 40;
                        camera.position.add(offX * bottomLoad, 0, -offY * 30);
                        camera.update();
                    }
                }
            }
            return super.touchDragged(x, y, pointer);
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if(inited) {
            // Releasing any pointer ends both the camera drag and the minimap touch.
            touchDraggeding = false;
            touchMinimap = false;
            return super.touchUp(x, y, pointer, button);
        }
        return false;
    }

    /**
     * For a reconnect, finds the highest stored frame key, packs frames 0 to it with FrameHelper,
     * replays them without game updates, then reports the reached frame id so the server can send
     * what follows.
     */
    private void fixedUpdateOld() {
        if (roomDto != null && roomDto.reconnect) {
            // 计算发送服务器同步帧帧ID
            int frameId = 0;
            for (Integer key : roomDto.frames.keySet()) {
                if (key > frameId) {
                    frameId = key;
                }
            }
            byte[] bytes = FrameHelper.getPushBytes(roomDto.frames, 0, frameId, memberSize, 1);
            System.out.println("开始重连旧帧... 帧大小 = " + bytes.length);
            fixedUpdateDecode(frameId, bytes, bytes.length, false);
            updateFrameUdp(this.frameId, KeysT.NONE);
            System.out.println("完成重连旧帧...并向服务端要的开始帧ID = " + this.frameId);
            // Clears the reconnect data held by the team-select stage once it has been replayed.
            StageTeamSelectT.roomDto = null;
            StageTeamSelectT stageSelect = game.getStage(StageTeamSelectT.class);
            stageSelect.registered = false;
        }
    }

    /**
     * Moves the simulation up to and including frame, reading records of a 4-byte frame id
     * followed by memberSize action bytes in rising id order; missing frames run with no actions.
     * For example, with frameId 5, frame 8 and one record for 7, frames 5 and 6 run empty, 7 runs
     * with its actions, 8 runs empty, and frameId ends at 9.
     */
    public void fixedUpdateDecode(final int frame, final byte[] bytes, final int bytesLength, final boolean isGameUpdate) {
        // When this client is already past frame, it only reports its current frame id.
        if (this.frameId > frame) {
            // 当前帧已经高于,发送服务器开始帧
            updateFrameUdp(this.frameId, KeysT.NONE);
            return;
        }

        int index = FrameHelper.FRAME_ID_SIZE;
        // 如果无最新帧缓存,空动作帧走
        if (bytesLength <= FrameHelper.FRAME_ID_SIZE) {
            for (int i = 0; i < actions.length; i++) {
                actions[i] = KeysT.NONE; // 代表没动作
            }
            // The count is fixed by the starting value, so frame - frameId + 1 frames run even
            // though frameId grows inside the loop.
            for (int i = this.frameId; i <= frame; i++) {
                perFixedUpdate(this.frameId, isGameUpdate, actions);
                increaseFrameId(isGameUpdate);
            }
        } else {
            // 循环尝试对比帧
            while (index < bytesLength) {
                // 逐步递增, id:4, action:rn, [id:4,action:rn]
                int _frame = (bytes[index + 3] & 0xff | (bytes[index + 2] & 0xff) << 8 | (bytes[index + 1] & 0xff) << 16 | (bytes[index] & 0xff) << 24);
                index += FrameHelper.FRAME_ID_SIZE;
                // 按顺序,超过某一个直接退出
                if (_frame > frame) break;
                // Records for frames already simulated are skipped by jumping over their action
                // bytes.
                if (_frame < this.frameId) {
                    index += memberSize;
                } else if (_frame == this.frameId) {
                    for (int i = 0; i < actions.length; i++) {
                        actions[i] = bytes[index];
                        index++;
                    }
                    perFixedUpdate(this.frameId, isGameUpdate, actions);
                    increaseFrameId(isGameUpdate);
                } else {
                    for (int i = 0; i < actions.length; i++) {
                        actions[i] = KeysT.NONE; // 代表没动作
                    }
                    // Fills the gap up to the record's frame with empty frames, then runs the
                    // record itself.
                    for (int i = this.frameId; i < _frame; i++) {
                        perFixedUpdate(this.frameId, isGameUpdate, actions);
                        increaseFrameId(isGameUpdate);
                    }
                    for (int i = 0; i < actions.length; i++) {
                        actions[i] = bytes[index];
                        index++;
                    }
                    perFixedUpdate(this.frameId, isGameUpdate, actions);
                    increaseFrameId(isGameUpdate);
                }
            }
            // Runs empty frames for any ids after the last record up to frame.
            if(this.frameId <= frame) {
                for (int i = 0; i < actions.length; i++) {
                    actions[i] = KeysT.NONE; // 代表没动作
                }
                for (int i = this.frameId; i <= frame; i++) {
                    perFixedUpdate(this.frameId, isGameUpdate, actions);
                    increaseFrameId(isGameUpdate);
                }
            }
        }
        // Reports this client's input for the new current frame once the simulation has caught up.
        collectFrameAction();
    }

    public void increaseFrameId(boolean isGameUpdate) {
        frameId++;
    }

    /**
     * Sends one report per call, in this order of priority: a key change, then an angle change,
     * then an empty report; if both changed, the angle goes out on a later call.
     */
    public void collectFrameAction() {
        if (!running) return;
        GameBlockT hero = getMyHero();
        if (hero != null && hero.alive) {
            if (hero.keyChange) {
                // 将获得的按键,直接当前最新帧的按键同步帧(携带模式)
                updateFrameUdp(frameId, hero.toKey);
                hero.keyChange = false;
            } else if (hero.angleChange) { // 只有按键有后按angle有变化
                updateFrameUdp(frameId, hero.toAngle);
                hero.angleChange = false;
            } else {
                updateFrameUdp(frameId, KeysT.NONE);
            }
        } else {
            // 空闲帧发送ID
            updateFrameUdp(frameId, KeysT.NONE);
        }
    }

    // 把帧ID和动作发送给后台
    public void updateFrameUdp(int frameId, byte action) {
        // In single-player play nothing is sent; the action is stored on the hero and the timer
        // tick copies it into actions for the next frame.
        if(singlePlayer) {
            GameBlockT hero = getMyHero();
            hero.nextAction = action;
            return;
        }

        // An empty report is the 4-byte id alone; any other action adds one byte, making 5.
        if (action == KeysT.NONE) {
            this.idBytes[0] = (byte) (frameId >> 24 & 0xff);
            this.idBytes[1] = (byte) (frameId >> 16 & 0xff);
            this.idBytes[2] = (byte) (frameId >> 8 & 0xff);
            this.idBytes[3] = (byte) (frameId & 0xff);

            UdpClient.get().send(idBytes);
        } else {
            this.actionBytes[0] = (byte) (frameId >> 24 & 0xff);
            this.actionBytes[1] = (byte) (frameId >> 16 & 0xff);
            this.actionBytes[2] = (byte) (frameId >> 8 & 0xff);
            this.actionBytes[3] = (byte) (frameId & 0xff);
            this.actionBytes[4] = action;
            UdpClient.get().send(actionBytes);
        }
    }

    /**
     * Runs one fixed step for units, bullets and rewards, ends the match when fewer than two camps
     * have living type 0 units or the frame limit is reached, and on even frames runs HUD
     * cooldowns, fog and chat timers.
     */
    public void perFixedUpdate(int frameId, boolean isGameUpdate, byte[] actions) {
        // c holds the last camp counted and aliveCamp goes up each time a living type 0 unit's
        // camp differs from c, so aliveCamp is below 2 only when at most one camp is left alive.
        int camp, c = -100, aliveCamp = 0;
        for (Iterator<GameBlockT> iterator = units.iterator(); iterator.hasNext(); ) {
            GameBlockT unit = iterator.next();
            if (unit.alive) {
                // Hero units read their slot's action; units with a negative heroIndex always get
                // NONE.
                if(unit.heroIndex >= 0) {
                    unit.fixedUpdate(frameId, actions[unit.heroIndex], isGameUpdate);
                } else {
                    unit.fixedUpdate(frameId, KeysT.NONE, isGameUpdate);
                }
                if (unit.type == 0) {
                    camp = unit.camp;
                    if (camp != c) {
                        c = unit.camp;
                        aliveCamp++;
                    }
                }
            } else {
                // 对于重连, 需要把死掉的做一次结算
                if(unit.visible) {
                    unit.onDeading();
                }
                if(unit.canRevive) {
                    countRevive(unit);
                } else {
                    // Units that cannot revive are removed once no longer visible; units that can
                    // revive stay in units and count toward revival.
                    if (!unit.visible) {
                        iterator.remove(); // 立即移除即可
                    }
                }
            }
        }
        for (Iterator<BaseBulletT> iterator = bullets.iterator(); iterator.hasNext(); ) {
            BaseBulletT bullet = iterator.next();
            if (!bullet.alive) {
                // Dead bullets are taken out of the list before free() is called.
                iterator.remove();
                bullet.free();
            } else {
                bullet.fixedUpdate(frameId, isGameUpdate);
            }
        }

        for (Iterator<RewardT> iterator = rewards.iterator(); iterator.hasNext(); ) {
            RewardT reward = iterator.next();
            if (!reward.alive) {
                reward.removeFromArea();
                iterator.remove();
            }
        }

        // After showResult, running turns false, so showResult's guard keeps the result from being
        // shown again.
        if (aliveCamp < 2 || frameId >= roomDto.maxFrameId) {
            // 对战结束
            showResult();
            running = false;
            if(future != null) {
                future.cancel(true);
            }
            if(!singlePlayer) {
                   SocketUtil.get().sendAsync(Request.valueOf((byte) 20, MobaCmd.GAME_OVER, null));
            }
            if(frameId<roomDto.maxFrameId) {
                if(roomDto.type == 5) {
                    // In a chapter match that ends early, the chapter counts as finished only if
                    // the last camp counted above is the local camp.
                    if (roomDto.chapter>0 && c == myCamp) {
                        DialogChapterView chapterDialog = (DialogChapterView) game.getDialog(DialogChapterView.class);
                        if(chapterDialog != null) {
                            chapterDialog.finish(roomDto.chapter);
                        }
                    }
                }
            }
        }


        if ((frameId & 1) == 0) {
            this.onMyPerFrame10(frameId);
            // Every 10 frames; frame 50 once raises the no-action limit from 40 to 400 for heroes
            // and for GameBlockT.
            if(frameId % 10 ==  0) {
                if(frameId == 50) {
                    for (int i = 0; i < units.size; i++) {
                        GameBlockT unit = units.get(i);
                        if (unit.heroIndex >= 0) {
                            unit.noActionCnt = 400;
                        }
                    }
                    GameBlockT.NO_ACTION_LIMIT = 400;
                }
                if(roomDto.type == 5) {
                    // 600帧后开始扩散
                    if(frameId > 600 && frameId % 300 == 0) {
                        int index = frameId / 300;
                        fogSpread(index);
                    }
                } else {
                    // 800帧后开始扩散
                    if(frameId > 800 && frameId % 300 == 0) {
                        int index = frameId / 300;
                        fogSpread(index);
                    }
                }

                delayClearChat(frameId);
            }
        }
    }

    /**
     * Marks as fog each walkable cell whose FixedMath.calcH distance from center is over 16 -
     * radius; radius 3 gives 13, and radius above 14 makes the limit less than 2 and adds nothing.
     */
    public void fogSpread(int radius) {
        int index = 16;
        index = index- radius;
        if(index<2) return;
        for (int i = 0; i < maps.length; i++) {
            for (int j = 0; j < maps[i].length; j++) {
                AreaT area = AoiCheckT.areas[i][j];
                // Cells already in fog are skipped, so each cell enters fogCoords at most once.
                if(area.isFog) continue;
                if(area.mid <= 0 || area.mid >= 50) continue;
                int center_distance = FixedMath.calcH(i, j, center.x, center.y);
                if(center_distance > index) {
                    area.isFog = true;
                    Coord point = Coord.obtain(i, j);
                    // Pooled Coord whose h holds the height of the effect, one above the cell's
                    // floor.
                    point.h = area.floor+1; // 升高1点
                    fogCoords.add(point);
                }
            }
        }
    }

    /**
     * Every 4 seconds, replays the shared fireball effect at the center of each fog cell, at x*4+2
     * and z*4+2.
     */
    public void drawFog(float delta) {
        this.fogTime += delta;
        if (this.fogTime < 4.0f) return;
        this.fogTime = 0;

        for (int i = 0; i < fogCoords.size; i++) {
            Coord fogCo = fogCoords.get(i);
            // 格子中心
            float _x = fogCo.x * 4 + 2;
            float _z = fogCo.y * 4 + 2;
            ParticleEffekseer fire_trigger = EffekUtilT.get().fireball;
            fire_trigger.transform.setTranslation(_x, fogCo.h, _z);
            fire_trigger.play();
        }
    }

    /**
     * reviveTime counts fixed frames; once it passes reviveTimeMax it resets to 0 and the unit
     * revives only if its cell has room, or else waits another full cycle.
     */
    public void countRevive(GameBlockT unit) {
        unit.reviveTime++;
        if(unit.reviveTime > unit.reviveTimeMax) {
            unit.reviveTime = 0;
            if(randomPosition(unit) ) {
                unit.revive();
                unit.onIdle();
            }
        }
    }

    /**
     * Returns false when the revive cell has no area or is full; in the other case it places the
     * unit at that cell's center (x*4+2, z*4+2) and adds it to the area.
     */
    public boolean randomPosition(GameBlockT unit) {
        int x = unit.reviveI, y = unit.reviveJ;
        AreaT area = AoiCheckT.getArea(x, y);
        if(area == null) {
            System.out.println(x+" - "+y+" not exit list");
            return false;
        }
        // 在初始点复活
        if(area.isFull()) {
            return false;
        } else {
            unit.setPosition(x*4+2, 0, y*4+2);
            unit.onModelFinish();
            area.add(unit);
            unit.i = x;
            unit.j = y;
            return true;
        }
    }

    /**
     * Updates cooldown labels for the local hero's skills by list position: 0 attack, 1 to 4 the
     * skill buttons, 5 run.
     */
    public void onMyPerFrame10(int currentFrame) {
        GameBlockT myHero = getMyHero();
        for (int i = 0; i < myHero.skills.size; i++) {
            SkillZ skill = myHero.skills.get(i);
            if(skill.level > 0 && !skill.isCdEnd(currentFrame)) {
                // Remaining cooldown shown in tens of frames: cdEndFrameId 130 at frame 100 shows
                // 3.
                int cd = (skill.cdEndFrameId - currentFrame) / 10;
                switch (i) {
                    case 0: {
                        space_sb.setLength(0);
                        space_sb.append(cd);
                        lb_space.setText(space_sb.toString());
                        break;
                    }
                    case 1: {
                        one_sb.setLength(0);
                        one_sb.append(cd);
                        lb_one.setText(one_sb.toString());
                        img_one.setColor(Color.GRAY);
                        break;
                    }
                    case 2: {
                        two_sb.setLength(0);
                        two_sb.append(cd);
                        lb_two.setText(two_sb.toString());
                        img_two.setColor(Color.GRAY);
                        break;
                    }
                    case 3: {
                        three_sb.setLength(0);
                        three_sb.append(cd);
                        lb_three.setText(three_sb.toString());
                        img_three.setColor(Color.GRAY);
                        break;
                    }
                    case 4: {
                        four_sb.setLength(0);
                        four_sb.append(cd);
                        lb_four.setText(four_sb.toString());
                        img_four.setColor(Color.GRAY);
                        break;
                    }
                    case 5: {
                        run_sb.setLength(0);
                        run_sb.append(cd);
                        lb_run.setText(run_sb.toString());
                        img_run.setColor(Color.GRAY);
                        break;
                    }
                }
            } else {
                switch (i) {
                    case 0: {
                        // Labels are cleared and buttons set back to white only when text is still
                        // showing, so a ready skill is not updated every time.
                        if(space_sb.length() > 0) {
                            space_sb.setLength(0);
                            lb_space.setText(space_sb.toString());
                        }
                        break;
                    }
                    case 1: {
                        if(one_sb.length() > 0) {
                            one_sb.setLength(0);
                            lb_one.setText(one_sb.toString());
                            img_one.setColor(Color.WHITE);
                        }
                        break;
                    }
                    case 2: {
                        if(two_sb.length() > 0) {
                            two_sb.setLength(0);
                            lb_two.setText(two_sb.toString());
                            img_two.setColor(Color.WHITE);
                        }
                        break;
                    }
                    case 3: {
                        if(three_sb.length() > 0) {
                            three_sb.setLength(0);
                            lb_three.setText(three_sb.toString());
                            img_three.setColor(Color.WHITE);
                        }
                        break;
                    }
                    case 4: {
                        if(four_sb.length() > 0) {
                            four_sb.setLength(0);
                            lb_four.setText(four_sb.toString());
                            img_four.setColor(Color.WHITE);
                        }
                        break;
                    }
                    case 5: {
                        if(run_sb.length() > 0) {
                            run_sb.setLength(0);
                            lb_run.setText(run_sb.toString());
                            img_run.setColor(Color.WHITE);
                        }
                        break;
                    }
                }
            }

        }

    }


    /**
     * Every 400 frames, removes the oldest chat line if there is one.
     */
    public void delayClearChat(int currentFrame) {
        if(currentFrame > 0 && currentFrame % 400 == 0) {
            if(chatQueue.size() > 0) {
                chatQueue.removeFirst();
                refreshChatView();
            }
        }
    }

    // 结算
    public void showResult() {
        // Gives each living type 0 unit a rank slot, moves the camera to the last one found and
        // plays the win sound and firework there.
        if (!running) return;
        GameBlockT lastAliveHero = null;
        for (int i = 0; i < units.size; i++) {
            GameBlockT unit = units.get(i);
            if (unit.alive && unit.type == 0) {
                addToRank(unit);
                lastAliveHero = unit;
            }
        }
        if (lastAliveHero != null) {
            // 镜头跟随过去
            lastAliveHero.follow(camera);
            // 播放胜利的音效和烟花
            game.playSound("audio/wulin/firework.mp3", lastAliveHero.position);
            ParticleEffekseer fire_trigger = EffekUtilT.get().firework;
            fire_trigger.transform.setTranslation(lastAliveHero.position);
            fire_trigger.play();
        }
        System.out.println("frameId = " + frameId + " AStar.path_map.size() -->  " + AStar.path_map.size());

        // A worker thread waits 3.2 s, then posts the dialog to the render thread; room type 3
        // gets the fight result dialog and every other type the team result dialog.
        ExecutorHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3200);
                } catch (InterruptedException e) {

                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if(roomDto.type == 3) {
                            DialogFightResultT.rank = rank;
                            game.showDialog(DialogFightResultT.class);
                        } else {
                            DialogTeamResultT.rank = rank;
                            game.showDialog(DialogTeamResultT.class);
                        }
                        game.playSoundMp3("audio/5.ogg", 1.0f); // 播放音乐
                    }
                });
            }
        });
    }

    private void initChatView() {
        initChatTable();
    }

    /**
     * Cuts the sender name to 9 characters before queueing, like hero names.
     */
    public void addNewChat(ChatDto dto) {
        if(dto.getName() != null && dto.getName().length() > 9) {
            dto.setName(dto.getName().substring(0, 9));
        }

        addChat(dto);
        refreshChatView();
    }

    public void addNewMember(MobaMemberDto member) {
        // Updates the name of a hero already created for a member who joined late; it does nothing
        // before heros exists or when the index is out of range.
        if(heros != null && member.index < heros.length && member.playerName != null) {
            String name = member.playerName;
            if(name.length() > 9) {
                name = name.substring(0, 9);
            }
            heros[member.index].name = name;
            font.appendText(name); // 用到的文字加入字库, 防止runtime时首次卡顿
        }
    }

    private void initChatTable() {
        chatTable = new Table();
        chatTable.bottom();
        // Left padding puts the chat column near the middle of the screen; rows stack from the
        // bottom.
        chatTable.padLeft(getWidth() / 2 - 50f).padBottom(2);
        addActor(chatTable);
    }

    /**
     * Keeps at most SHOW_NUM lines, dropping the oldest, so a fifth message pushes out the first.
     */
    public void addChat(ChatDto chatDto) {
        chatQueue.add(chatDto);
        if (chatQueue.size() > SHOW_NUM) {
            chatQueue.removeFirst();
        }
    }

    public void refreshChatView() {
        // Rebuilds every row each call: one row per queued message, with the name label followed
        // by the content in green.
        chatTable.clearChildren();
        if (chatQueue.isEmpty()) return;
        for (ChatDto dto : chatQueue) {
            if(dto == null) continue;
            UI label_from = game.getLabel(dto.getName() + ": ").setFontScale(0.7f).setAlignment(Align.topLeft);
            chatTable.add(label_from.getActor()).minSize(16).padLeft(300);
            UI label_chat = game.getLabel(dto.getContent()).setColor(Color.GREEN).setFontScale(0.7f).setAlignment(Align.topLeft);
            chatTable.add(label_chat.getActor()).minSize(16).padLeft(60);
            chatTable.row();
        }
    }

    @Override
    public void dispose() {
        // Releases the model batch, the shape renderer and the model cache owned by this stage.
        System.out.println("StageGame dispose call!");
        modelBatch.dispose();
        renderer.dispose();
        modelCache.dispose();
    }

    private void configRune(GameBlockT hero) {
    }

}
