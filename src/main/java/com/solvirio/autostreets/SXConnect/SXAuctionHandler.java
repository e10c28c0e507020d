/*
 * A Netty inbound handler that turns channel events into OnConnectListener calls. Activation
 * reports didConnect, deactivation reports didDisconnect, and each read message is passed on as a
 * String, so a string decoder must come before this handler in the pipeline. Every callback is
 * skipped while no listener is set, and an exception closes the channel.
 */
package com.solvirio.autostreets.SXConnect;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

class SXAuctionHandler extends ChannelInboundHandlerAdapter
{

    /**
     * Set once by the owner before the handler is added to a pipeline. A null listener makes every
     * event a no-op apart from flushing and closing.
     */
    private OnConnectListener mConnectListener;

    public void setConnectListener(OnConnectListener connectListener)
    {
        mConnectListener = connectListener;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        if(mConnectListener != null)
        {
            mConnectListener.didConnect();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        if(mConnectListener != null)
        {
            mConnectListener.didDisconnect();
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if(mConnectListener != null)
        {
            // The cast fails with ClassCastException unless an earlier handler has already decoded
            // the frame into a String.
            mConnectListener.didReceiverMessage((String) msg);
        }
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        // Flushes any writes queued while this batch of reads was handled.
        ctx.flush();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
            throws Exception {
        // Closing an active channel also fires channelInactive, which reports
        // didDisconnect there.
        boolean wasActive = ctx.channel().isActive();
        ctx.close();

        // A channel that was never active gets no channelInactive from close, so its disconnect is
        // reported only here, exactly once.
        if(!wasActive && mConnectListener != null)
        {
            mConnectListener.didDisconnect();
        }
    }
}
