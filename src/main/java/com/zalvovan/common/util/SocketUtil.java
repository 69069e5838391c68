/*
 * Sends requests to a server through a shared ClientService, one at a time on a single worker
 * thread, and hands each response to a callback on the libGDX render thread; init must run before
 * any send. A null response or a NO_RIGHT status starts offlineReconnect, which runs on its own
 * single thread and retries the reconnect request. A successful reconnect marks the team-selection
 * stage as unregistered. The static futures hold the pending send and reconnect so that neither
 * starts again while one is still running.
 */
package com.zalvovan.common.util;

import com.badlogic.gdx.Gdx;
import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.socket.model.Response;
import com.zalvovan.common.socket.model.ResponseStatus;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;
import com.zalvovan.empire.modules.player.model.ReqReconnect;
import com.zalvovan.empire.modules.player.model.Self;
import com.zalvovan.net.ClientService;
import com.zalvovan.net.ClientServiceImpl;
import com.zalvovan.viewt.stages.StageTeamSelectT;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import var3d.net.center.VGame;

public class SocketUtil {
	public static Future<?> future ; // 当前发送中的请求
	public static Future<?> future_rec ; // 用于断线重连
	
	public static boolean heartbeat = false;
	public static final int trycount = 7;
	/**
	 * One worker with an unbounded queue, so tasks submitted here run one at a time in submission
	 * order.
	 */
	public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	public static final ThreadPoolExecutor executor_rec = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	
	private static ClientService clientService;

	private static SocketUtil ins = new SocketUtil();

	public static SocketUtil get() {
		return ins;
	}

	public void init() {
		clientService = new ClientServiceImpl();
		clientService.init();
	}

	public void send(final Request request, final ICallback<Response> callback) {
		// A second send while the previous one is still pending is dropped with a message rather
		// than queued, and its callback is never called.
		if(future !=null && !future.isDone()){
			//未完成当前的请求 请稍后
			MsgUtil.getInstance().showMsg("waiting....");
			return;
		}
		
		future = executor.submit(new Runnable() {
			@Override
			public void run() {
				final Response response = clientService.send(request);
				if (response == null) {
					// 断线重连
					MsgUtil.getInstance().showMsg("connection server failed reconnecting....");
					if(needReconnect(request)){
						offlineReconnect();
					}	
					return;
				}
				if(response.getStatus() == ResponseStatus.NO_RIGHT.getValue()) {
					if(needReconnect(request)){
						offlineReconnect();
					}	
					return;
				}
				
				// Posting through Gdx.app runs the callback on the render thread instead of this
				// worker.
				if (callback != null) {
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							callback.callback(response);
						}
					});
				}
				
			}
		});
		
	}
	
	/**
	 * 是否当前请求需要重连
	 */
	public boolean needReconnect(Request request){
		// Only login and player creation in module 1 return false; every other request may start a
		// reconnect.
		if(request.getModule() == (byte)1 && ( request.getCmd() == PlayerCmd.LOGIN || request.getCmd() == PlayerCmd.CREATE_PLAYER ) )
			return false;
		return true;
	}
	
	
	
	/**
	 * Queued on the same executor as send but not stored in future, so send's pending check does
	 * not see it, and no response is read.
	 */
	public void sendAsync(final Request request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				clientService.sendAsync(request);
			}
		});
	}
	/**
	 * 断线重连
	 */
	public void offlineReconnect(){
		if(future_rec !=null && !future_rec.isDone()){
			//已经在重连 无需继续
			return;
		}
		System.out.println("开始发起重连...");
		future_rec = executor_rec.submit(new Runnable() {
			@Override
			public void run() {
				//进行断线重连
				ReqReconnect reqReconnect = new ReqReconnect();
				reqReconnect.setUserName(Self.userName);
				reqReconnect.setServer(1);
				// With trycount 7 this loop sends at most 6 reconnect requests.
				for(int i=1;i<trycount;i++){ //断线重连 最多尝试 trycount-1 次
					Response resp = clientService.send(Request.valueOf((byte) 1, PlayerCmd.OFFLINE_RECONNECT, reqReconnect));
					
					if(resp == null){
						System.out.println("重连失败");
						//尝试新建连接
						for(int j=1;j<trycount;j++){
							System.out.println(" 第"+j+"次尝试重连...");
							if(clientService.createNewSession()){
								break;
							}
						}
					}else{
						//收到重连响应
						byte[] bytes = resp.getValueBytes();
						// The first byte of the reply is the result code: 0 is success, -25 ends
						// quietly, any other value is logged.
						byte ret = bytes[0];
						if(ret == 0){
							System.out.println("断线重连成功");
							//标记队伍选择界面需要重新注册
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									StageTeamSelectT stageTS = VGame.game.getStage(StageTeamSelectT.class);
									if(stageTS != null){
										stageTS.registered = false;
									}	
								}
							});
						}else if(ret == -25){
							// 此错误码不输出日志, 直接结束重连
						}else{
							System.out.println("断线重连失败 code ="+ret);
						}
						// Any reply, successful or not, ends the retries.
						return;
					}
				}
			}
		});
		
	}
}
