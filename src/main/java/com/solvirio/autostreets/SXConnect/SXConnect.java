/*
 * Keeps one process-wide TCP connection to the auction server. start() asks SXSocketAddressCenter
 * for a host and port, registers a network-change receiver and calls connect(). connect() resolves
 * the host and runs a Netty client on a pooled thread until the channel closes. Messages end with
 * "_" in both directions, and only received messages that parse as price updates reach the
 * SXReceiveMessageHandler. The shared mConnectStatus gates every step: Connecting and Connected
 * block a second connect, User_Disconnect (set by close()) and UnReachable stop reconnects, and
 * Disconnect lets reconnect() schedule a new attempt after 5 s. Once connected, the client sends
 * an enter-room message and a heartbeat every 5 s, and drops the channel after more than 25 s
 * without a received message.
 */
package com.solvirio.autostreets.SXConnect;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.logan.BehaviorLogUtil;
import com.solvirio.autostreets.login.ProfileManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class SXConnect implements SXNetBroadcastReceiver.OnNetEvent {
    private static final String TAG = "SXConnect";

    private static final String AUCTION_ID = "auctionId";
    private static final String SERVICE_ID = "serviceId";
    private static final String MEMBER_ID = "memberId";
    private static final String LOGIN_SERVICE_ID = "1000";
    private static final String KEEP_ALIVE_ID = "0000";


    /**
     * Counts reconnects since the last successful connect. Passing this limit reports
     * didConnectMaxTime and resets the count, but attempts continue.
     */
    private static final int MAX_RECONNECT_COUNT = 10;
    private static final int CONNECT_INTERVAL = 5 * 1000;
    private static final int KEEPALIVE_INTERVAL = 5 * 1000;

    /**
     * The allowed silence is 5 × 5000 = 25000 ms before checkKeepAlive closes the channel.
     */
    private static final int MAX_NO_KEEPALIVE_TIMES = 5;

    /**
     * 分隔符
     */
    private static final String DELIMITER = "_";

    /**
     * Starts as null, which start() and connect() treat like a stopped connection.
     */
    private SXConnectStatus mConnectStatus;
    private String mHost;
    private int mPort;
    private String mIpAddress;
    private SXConnectStatusHandler mStatusHandler;
    private SXReceiveMessageHandler mMessageHandler;
    private ChannelFuture mChannelFuture;
    private int mReconnectCount;

    private String mAuctionSid;

    private Timer mKeepAliveTimer;

    private TimerTask mKeepAliveTimerTask;

    /**
     * Refreshed on connect and on every received message, and compared with the current time on
     * each heartbeat tick.
     */
    private long mLastRecvMsgTimestamp;

    private SXNetBroadcastReceiver mNetBroadcastReceiver;

    /**
     * Created once in the static initializer; shareConnect() always returns this same instance.
     */
    private static SXConnect mShareConnect;
    private boolean mHasRegisterReceiver = false;

    public static SXConnect shareConnect() {
        return mShareConnect;
    }


    private ExecutorService mThreadPool;


    static {
        mShareConnect = new SXConnect();
    }

    private SXConnect() {
        // Each connect attempt blocks a thread until its channel closes, so every attempt runs as
        // its own task in this pool.
        mThreadPool = Executors.newCachedThreadPool();
    }


    public void start(String auctionSid,
                      SXConnectStatusHandler statusHandler,
                      final SXReceiveMessageHandler messageHandler,
                      Context context) {

        Log.e(TAG, "当前状态 ：" + mConnectStatus);

        BehaviorLogUtil.writeBehavior("当前状态", "" + mConnectStatus);

        // While a connection exists, is being made, or the network is down, this returns without
        // replacing the handlers. After close() or a plain Disconnect, a new call takes effect.
        if (SXConnectStatus.SXConnectStatus_Connected == mConnectStatus
                || SXConnectStatus.SXConnectStatus_Connecting == mConnectStatus
                || SXConnectStatus.SXConnectStatus_UnReachable == mConnectStatus) {
            return;
        }

        mAuctionSid = auctionSid;
        mStatusHandler = statusHandler;
        mMessageHandler = messageHandler;

        // Clears User_Disconnect, because connect() and reconnect() refuse to run while it is set.
        mConnectStatus = SXConnectStatus.SXConnectStatus_Disconnect;

        SXSocketAddressCenter.shareCenter().getSocketAddress(new SXSocketAddressCenter.SXGetSocketAddressHandler() {
            @Override
            public void getAddress(String host, int port) {
                // An empty host or port 0 ends here with didErrorAddress. No receiver is
                // registered, no connect happens, and the status stays Disconnect.
                if (TextUtils.isEmpty(host) || 0 == port) {
                    if (statusHandler != null) {
                        statusHandler.didErrorAddress();
                    }
                    return;
                }

                mHost = host;
                mPort = port;

                // Registers the receiver before the first connect; it returns early if one is
                // already registered.
                initNetReceiver();
                // 开始连接
                connect();
            }
        });
    }


    public void close() {
        Log.e(TAG, "用户主动断开了");
        BehaviorLogUtil.writeBehavior(TAG, "用户主动断开了");
        // Set before tearing down, so the connect thread's finally block and didDisconnect see it
        // and do not reconnect, and a connection still being made is closed, not marked Connected.
        synchronized (this) {
            mConnectStatus = SXConnectStatus.SXConnectStatus_User_Disconnect;
        }

        stopNetReceiver();
        stopKeepAlive();
        disconnect();
    }

    public void sendMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Nothing is queued: a message sent while connecting or reconnecting is dropped.
        if (SXConnectStatus.SXConnectStatus_Connected != mConnectStatus) {
            return;
        }

        // Example: the message {"a":1} is written as {"a":1}_ so the server can split frames at
        // the delimiter.
        StringBuilder sb = new StringBuilder(message);
        sb.append(DELIMITER);

        if (null != mChannelFuture) {
            if (mChannelFuture.channel() != null) {
                mChannelFuture.channel().writeAndFlush(sb.toString());
            }
        }
    }


    private void initNetReceiver() {

        // Only one receiver at a time. After stopNetReceiver clears the flag, a new receiver
        // object is created.
        if (null != mNetBroadcastReceiver && true == mHasRegisterReceiver) {
            return;
        }

        Log.e(TAG, "开启网络监控");
        BehaviorLogUtil.writeBehavior(TAG, "开启网络监控");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        mNetBroadcastReceiver = new SXNetBroadcastReceiver();
        mNetBroadcastReceiver.setNetEvent(new SXNetBroadcastReceiver.OnNetEvent() {
            @Override
            public void onNetChange(int netWorkState) {

                // -1 means no network. UnReachable blocks connect(), reconnect() and the reconnect
                // in the connect thread's finally block. The old channel and heartbeat end here, so
                // the return's connect leaves one connection.
                if (-1 == netWorkState) {
                    // 网络断开连接
                    Log.e(TAG, "网络断开连接");
                    BehaviorLogUtil.writeBehavior(TAG, "网络断开连接");
                    mConnectStatus = SXConnectStatus.SXConnectStatus_UnReachable;
                    stopKeepAlive();
                    disconnect();
                } else {
                    // After stopNetReceiver has cleared the flag, a late "network back" broadcast
                    // does not start a connection.
                    if (!mHasRegisterReceiver) {
                        return;
                    }

                    // Only recovery from UnReachable reconnects here; other states are left to the
                    // connect thread and reconnect().
                    if (SXConnectStatus.SXConnectStatus_UnReachable == mConnectStatus) {
                        Log.e(TAG, "重新连接网络，需要重连服务器");
                        BehaviorLogUtil.writeBehavior(TAG, "重新连接网络，需要重连服务器");
                        // Must precede connect(), which returns at once while the status is
                        // UnReachable.
                        mConnectStatus = SXConnectStatus.SXConnectStatus_Disconnect;
                        // 重新恢复连接
                        connect();
                    }
                }
            }
        });
        AutoStApp.getInstance().registerReceiver(mNetBroadcastReceiver, filter);
        mHasRegisterReceiver = true;
    }


    private void stopNetReceiver() {

        if (null == mNetBroadcastReceiver) {
            return;
        }

        // The flag prevents unregistering the same receiver twice.
        if (mHasRegisterReceiver) {
            mHasRegisterReceiver = false;
            Log.e(TAG, "关闭网络监控");
            BehaviorLogUtil.writeBehavior(TAG, "关闭网络监控");
            AutoStApp.getInstance().unregisterReceiver(mNetBroadcastReceiver);
        }
    }

    private void sendEnterLiveRoom() {

        // Waits 500 ms on a new Timer, then sends auctionId, serviceId "1000" and memberId. If the
        // status is not Connected by then, sendMessage drops the message.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {

                try {
                    JSONObject object = new JSONObject();
                    object.put(AUCTION_ID, mAuctionSid);
                    object.put(SERVICE_ID, LOGIN_SERVICE_ID);
                    object.put(MEMBER_ID, ProfileManager.getInstance().getUserID());

                    sendMessage(object.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }


    /**
     * A blocking DNS lookup. It returns null for an empty host or a failed lookup, and the connect
     * thread counts that as a failed attempt.
     */
    private String getIpByHost(String hostName) {

        String ipAddress = null;
        InetAddress ipAddr = null;

        if (hostName.length() == 0) {
            return null;
        }

        try {
            ipAddr = InetAddress.getByName(hostName);
            ipAddress = ipAddr.getHostAddress();

        } catch (UnknownHostException ex) {
            ex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ipAddress;
    }

    /**
     * Synchronized, and Connecting is set before the connect thread starts, so that of the two
     * reconnects that one drop schedules only the first connects.
     */
    private synchronized void connect() {
        // Only Disconnect, Background and null get past this check.
        if (SXConnectStatus.SXConnectStatus_Connecting == mConnectStatus
                || SXConnectStatus.SXConnectStatus_Connected == mConnectStatus
                || SXConnectStatus.SXConnectStatus_UnReachable == mConnectStatus
                || SXConnectStatus.SXConnectStatus_User_Disconnect == mConnectStatus
                ) {
            return;
        }


        // mIpAddress here still holds the previous attempt's result (null on the first attempt),
        // because resolution happens later on the pool thread.
        Log.e(TAG, "准备连接服务器(" + mIpAddress + ":" + mPort + ")！" + "当前状态：" + mConnectStatus);
        BehaviorLogUtil.writeBehavior(TAG, "准备连接服务器(" + mIpAddress + ":" + mPort + ")！" + "当前状态：" + mConnectStatus);
        mConnectStatus = SXConnectStatus.SXConnectStatus_Connecting;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                /** 工作组 **/
                NioEventLoopGroup workerGroup = new NioEventLoopGroup();

                try {
                    // The blocking lookup runs here, off the caller's (main) thread. When the host
                    // does not resolve, the finally block schedules another attempt.
                    mIpAddress = getIpByHost(mHost);
                    if (TextUtils.isEmpty(mIpAddress)) {
                        return;
                    }

                    /** 启动一个辅助类 **/
                    Bootstrap b = new Bootstrap();
                    b.group(workerGroup);
                    b.channel(NioSocketChannel.class);
                    // Sends each small frame immediately instead of batching it.
                    b.option(ChannelOption.TCP_NODELAY, true);


                    b.handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) throws Exception {

                            ByteBuf delimiter = Unpooled.copiedBuffer(DELIMITER.getBytes());
                            // Cuts frames at "_" and strips the delimiter. For example, the bytes
                            // ab_cd_ arrive as "ab" and then "cd".
                            ch.pipeline().addLast(new DelimiterBasedFrameDecoder(1024, delimiter));
                            ch.pipeline().addLast(new StringDecoder());
                            ch.pipeline().addLast(new StringEncoder());
                            // A new handler per channel, because its listener belongs to this
                            // attempt.
                            ch.pipeline().addLast(getAuctionHandler());
                        }
                    });

                    /** 连接服务器 **/
                    mChannelFuture = b.connect(mIpAddress, mPort).sync();

                    synchronized (SXConnect.this) {
                        // close() came during the attempt: the new channel is closed at once.
                        if (SXConnectStatus.SXConnectStatus_User_Disconnect == mConnectStatus) {
                            mChannelFuture.channel().close();
                        } else {
                            mConnectStatus = SXConnectStatus.SXConnectStatus_Connected;
                        }
                    }
                    // 阻塞直到连接关闭
                    mChannelFuture.channel().closeFuture().sync();

                } catch (Exception e) {
                    // Refused connects, interrupts and handler errors are only logged here; any
                    // retry comes from the finally block.
                    Log.e(TAG, "" + e.getLocalizedMessage());
                } finally {

                    Log.e(TAG, "断开连接了。。。。。。(" + mConnectStatus + ")");
                    BehaviorLogUtil.writeBehavior(TAG, "断开连接了。。。。。。(" + mConnectStatus + ")");
                    /** 释放（空闲线程释放） **/
                    workerGroup.shutdownGracefully();

                    if (SXConnectStatus.SXConnectStatus_UnReachable != mConnectStatus
                            && SXConnectStatus.SXConnectStatus_User_Disconnect != mConnectStatus
                            ) {
                        // Example: the server closes the channel, so didDisconnect sets Disconnect
                        // and schedules connect() in 5 s, then this block schedules a second one.
                        // The first sets Connecting and the second returns.
                        mConnectStatus = SXConnectStatus.SXConnectStatus_Disconnect;

                        // 重新连接
                        reconnect();
                    }
                }
            }
        });
    }


    /**
     * The listener's callbacks run on the channel's event loop thread and update the shared fields
     * of this singleton.
     */
    private ChannelHandler getAuctionHandler() {

        SXAuctionHandler auctionHandler = new SXAuctionHandler();

        auctionHandler.setConnectListener(new OnConnectListener() {

            @Override
            public void didDisconnect() {

                Log.e(TAG, "与服务器(" + mIpAddress + ":" + mPort + ")断开连接！");
                BehaviorLogUtil.writeBehavior(TAG, "与服务器(" + mIpAddress + ":" + mPort + ")断开连接！");

                // UnReachable and User_Disconnect are kept, so the reason for stopping survives
                // and is what the status handler receives.
                if (SXConnectStatus.SXConnectStatus_User_Disconnect != mConnectStatus
                        && SXConnectStatus.SXConnectStatus_UnReachable != mConnectStatus) {

                    mConnectStatus = SXConnectStatus.SXConnectStatus_Disconnect;
                    reconnect();
                }

                // Reported on every disconnect, including one caused by close().
                if (mStatusHandler != null) {
                    mStatusHandler.didConnectStatusChanged(mConnectStatus);
                }

                // The heartbeat stops on every disconnect; didConnect starts it again.
                stopKeepAlive();
            }

            @Override
            public void didConnect() {

                // Reset before the heartbeat starts. Otherwise a timestamp from 30 s ago would
                // close the new channel on the first tick, since 30000 > 25000.
                mLastRecvMsgTimestamp = System.currentTimeMillis();

                Log.e(TAG, "连接服务器(" + mIpAddress + ":" + mPort + ")成功！");
                BehaviorLogUtil.writeBehavior(TAG, "连接服务器(" + mIpAddress + ":" + mPort + ")成功！");

                synchronized (SXConnect.this) {
                    // After close(), close() or the connect thread closes this channel; nothing starts.
                    if (SXConnectStatus.SXConnectStatus_User_Disconnect == mConnectStatus) {
                        return;
                    }
                    mConnectStatus = SXConnectStatus.SXConnectStatus_Connected;
                }
                if (mStatusHandler != null) {
                    mStatusHandler.didConnectStatusChanged(mConnectStatus);
                }

                // Only a successful connect resets the reconnect count.
                mReconnectCount = 0;

                sendEnterLiveRoom();

                startKeepAlive();
            }

            @Override
            public void didReceiverMessage(String message) {

                // Any frame, including heartbeat replies, counts as a sign of life.
                mLastRecvMsgTimestamp = System.currentTimeMillis();

                SXMessage item = JSON.parseObject(message, SXMessage.class);

                // Only price updates are logged and forwarded, and they are forwarded as the raw
                // string rather than the parsed object.
                if (item.isUpdatePrice()) {
                    Log.e(TAG, "出价推送数据 : " + message);
                    BehaviorLogUtil.writeBehavior("出价推送数据", message);
                }

                if (item.isUpdatePrice() && mMessageHandler != null) {
                    mMessageHandler.didReceiveMessage(message);
                }
            }
        });


        return auctionHandler;
    }

    /**
     * Called after a drop by didDisconnect and by the connect thread's finally block. It gives up
     * in User_Disconnect, UnReachable, Connecting and Connected; otherwise it schedules connect()
     * after 5000 ms.
     */
    private void reconnect() {

        if (SXConnectStatus.SXConnectStatus_User_Disconnect == mConnectStatus) {

            Log.e(TAG, "用户主动断开，不需要重连！");
            BehaviorLogUtil.writeBehavior(TAG, "用户主动断开，不需要重连！");
            return;
        }

        if (SXConnectStatus.SXConnectStatus_UnReachable == mConnectStatus) {

            Log.e(TAG, "没有网络，不需要重连");
            BehaviorLogUtil.writeBehavior(TAG, "没有网络，不需要重连");
            return;
        }

        if (SXConnectStatus.SXConnectStatus_Connecting == mConnectStatus
                || SXConnectStatus.SXConnectStatus_Connected == mConnectStatus
                ) {
            Log.e(TAG, "当前正在连接中或者已连接(" + mConnectStatus + ")");
            BehaviorLogUtil.writeBehavior(TAG, "当前正在连接中或者已连接(" + mConnectStatus + ")");
            return;
        }

        mReconnectCount++;

        // Example: the 11th call that gets past the guards since the last success makes the count
        // 11 > 10, reports didConnectMaxTime and resets the count to 0. That attempt is still
        // scheduled.
        if (mReconnectCount > MAX_RECONNECT_COUNT) {
            mReconnectCount = 0;

            if (mStatusHandler != null) {
                mStatusHandler.didConnectMaxTime();
            }
        }

        // connect() checks the status again when the timer fires, so a close() during the 5 s wait
        // stops that attempt.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                connect();
            }
        }, CONNECT_INTERVAL);
    }


    /**
     * Closes the current channel. Its closeFuture then completes in the connect thread, which runs
     * the finally block.
     */
    private void disconnect() {

        if (mChannelFuture != null) {
            if (mChannelFuture.channel() != null) {

                // An already closed channel is left alone, for example when a later heartbeat tick
                // runs this again.
                if (!mChannelFuture.channel().isOpen()) {
                    return;
                }
                try {
                    // Waits on the calling thread for the disconnect to finish before closing.
                    mChannelFuture.channel().disconnect().sync();
                    mChannelFuture.channel().close();
                } catch (InterruptedException e) {

                }
            }
        }
    }


    @Override
    public void onNetChange(int netWorkState) {
    }


    private void startKeepAlive() {

        // Only one heartbeat timer at a time; stopKeepAlive clears both fields so the next
        // connection can start a new one.
        if (mKeepAliveTimer != null && mKeepAliveTimerTask != null) {
            return;
        }

        Log.e(TAG, "开启心跳检测");
        BehaviorLogUtil.writeBehavior(TAG, "开启心跳检测");
        mKeepAliveTimer = new Timer();
        mKeepAliveTimerTask = new TimerTask() {
            @Override
            public void run() {
                checkKeepAlive();
            }
        };

        // The first tick comes after 1 ms, then one every 5000 ms on the Timer's own thread.
        mKeepAliveTimer.schedule(mKeepAliveTimerTask, 1, KEEPALIVE_INTERVAL);
    }

    /**
     * Can run when nothing is scheduled; the null checks then leave only the log lines.
     */
    private void stopKeepAlive() {

        Log.e(TAG, "停止心跳检测");
        BehaviorLogUtil.writeBehavior(TAG, "停止心跳检测");
        if (mKeepAliveTimer != null) {
            mKeepAliveTimer.cancel();
            mKeepAliveTimer = null;
        }

        if (mKeepAliveTimerTask != null) {
            mKeepAliveTimerTask.cancel();
            mKeepAliveTimerTask = null;
        }

    }


    private void sendKeepAliveMsg() {

        try {
            JSONObject object = new JSONObject();
            object.put(SERVICE_ID, KEEP_ALIVE_ID);
            object.put(AUCTION_ID, mAuctionSid);
            object.put(MEMBER_ID, ProfileManager.getInstance().getUserID());

            sendMessage(object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void checkKeepAlive() {

        // The heartbeat goes first, and sendMessage drops it unless the status is Connected.
        sendKeepAliveMsg();

        long nowTimestamp = System.currentTimeMillis();

        long differ = nowTimestamp - mLastRecvMsgTimestamp;
        // A zero or negative difference, as after the clock is set back, skips the check.
        if (differ > 0) {
            // Example: the last message came 26000 ms ago, which is more than 25000. The channel
            // is closed, and didDisconnect then sets Disconnect, stops this timer and schedules a
            // reconnect.
            if (differ > MAX_NO_KEEPALIVE_TIMES * KEEPALIVE_INTERVAL) {
                Log.e(TAG, "心跳时间过长，需要断开重连！");
                BehaviorLogUtil.writeBehavior(TAG, "心跳时间过长，需要断开重连！");
                disconnect();
            }
        }
    }

}
