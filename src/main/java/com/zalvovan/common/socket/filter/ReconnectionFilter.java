/*
 * Retries the connection after a session closes, and sends a keep-alive request when the session
 * is idle both ways. On close it sleeps three seconds, calls offlineReconnect and counts the
 * attempt. It repeats this until SocketUtil.heartbeat is true or seven tries have run, so the
 * closing thread may block for about 21 seconds.
 */
package com.zalvovan.common.socket.filter;

import com.zalvovan.common.socket.model.Request;
import com.zalvovan.common.util.SocketUtil;
import com.zalvovan.empire.modules.player.handler.PlayerCmd;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 断线重连
 */
public class ReconnectionFilter extends IoFilterAdapter
{
    public static int tryCount;

    @Override
    public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception
    {
        while (true)
        {
            if (SocketUtil.heartbeat)
            {
                tryCount = 0;
                break;
            }
            // Seven tries end the loop with heartbeat forced false, and tryCount stays at 7, so a
            // later close stops at once unless heartbeat has become true first.
            if (tryCount >= 7)
            {
                SocketUtil.heartbeat = false;
                break;
            }
            Thread.sleep(3 * 1000);
            SocketUtil.get().offlineReconnect();
            tryCount++;
            System.out.println("reconnect after 3 socond...");
        }
        nextFilter.sessionClosed(session);
    }

    @Override
    public void sessionIdle(IoFilter.NextFilter nextFilter, IoSession session, IdleStatus status) throws Exception
    {
        if (status == IdleStatus.BOTH_IDLE)
        {
            SocketUtil.get().sendAsync(Request.valueOf((byte) 1, PlayerCmd.HEART_BEAT, null));
        }
        super.sessionIdle(nextFilter, session, status);
    }
}
